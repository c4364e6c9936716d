/*
 * Lets the user write a long review for one movie, with a title, a rich-text body with uploaded
 * images, a star rating and a spoiler flag, and then post it. On load it fetches the user's
 * existing rating, which sets the rating bar and is the baseline for the unsaved-changes check on
 * exit. Each picked image is shrunk, rotated, saved locally and uploaded, and its remote URL is
 * cached under its local path in uploadCache. buildHtmlContent, buildImageUrls and image deletion
 * all read that cache. checkPublishable gates publishing and dims the publish button until the
 * title and body rules pass.
 */
package com.cynetor.ticket.film.detail.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.common.AppConstants;
import com.cynetor.libs.rich.RichTextEditor;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.GlideEngine;
import com.cynetor.ticket.common.utils.ImageUtils;
import com.cynetor.ticket.common.utils.SDCardUtil;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.detail.bean.CommentLongAddBean;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;
import com.cynetor.ticket.film.detail.bean.UploadCacheInfoBean;
import com.cynetor.ticket.film.detail.repository.LongCommentAddApi;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.mine.helper.PermissionRequester;
import com.cynetor.ticket.upload.domain.UploadInfoBean;
import com.cynetor.ticket.upload.repository.image.UploadApi;
import com.cynetor.ticket.upload.repository.oss.OssUploader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;
import dc.android.common.util.KeyboardUtils;
import com.dravenix.base.utils.MScreenUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 发表长影评
 */
public class CommentLongPublishActivity extends BaseActivity {

  /**
   * Request code that onActivityResult uses to recognise results coming back from the image
   * picker.
   */
  private static final int REQUEST_IMAGE_PICK = 23;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_publish)
  TextView tvPublish;
  @BindView(R.id.tv_score)
  TextView tvScore;
  @BindView(R.id.rb_score)
  RatingBar rbScore;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.et_title)
  EditText etTitle;
  @BindView(R.id.rte_content)
  RichTextEditor rteContent;
  @BindView(R.id.iv_photo)
  ImageView ivPhoto;
  @BindView(R.id.cb_spoiler)
  CheckBox cbSpoiler;
  private OssUploader ossUploader;
  private UploadApi imageUploader;
  private ProgressDialog progressDialog;
  private int screenWidth;
  private int screenHeight;
  /**
   * Maps the local image path reported by the upload callback to its bucket, object key and URL;
   * the editor inserts images under the same path, so the path is the lookup key for HTML
   * building, URL joining and deletion.
   */
  private Map<String, UploadCacheInfoBean> uploadCache;
  private PermissionRequester permissionHelper = null;
  private String movieId;
  /**
   * Half of the server's myRating, so it is on the bar's 0–5 scale; shouldExit compares the
   * current bar rating against it.
   */
  private float userScore = 0;
  /**
   * 1-10 对应rating 0.5 - 5
   */
  float score = 0;
  private LongCommentAddApi commentRepository;
  /**
   * Holds only the most recent image-upload subscription, which onDestroy disposes.
   */
  private Disposable disposable;
  private MovieDetailApi scoreRepository;

  /**
   * Passes the movie id as the "id" extra, which initBundleExtra reads back, and starts for a
   * result under the caller's request code.
   */
  public static void start(MBaseActivity activity, String movieId, int requestCode, String refer) {
    Intent intent = new Intent(activity, CommentLongPublishActivity.class);
    intent.putExtra("id", movieId);
    putReferIntent(activity, refer, intent);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_comment_long_publish;
  }

  @Override
  protected void initBundleExtra(Bundle bundle) {
    movieId = getIntent().getStringExtra("id");
    Logger.log(getClass().getSimpleName(), movieId);
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
    StatusBarHelper.setStatusBarLightMode(this);
    setTitleShow(false);
    pageTag = "commentLong";

    // Defers binding the editor callbacks until the editor's queued work runs after it is
    // attached.
    rteContent.post(this::onEditorReady);
    rteContent.setOnTouchListener(touchListener);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("正在插入图片....");
    progressDialog.setCanceledOnTouchOutside(false);

    // Screen size is later used as the bounding box when downscaling picked images.
    screenWidth = MScreenUtils.getScreenWidth();
    screenHeight = MScreenUtils.getScreenHeight();
  }

  private void onEditorReady() {
    bindEditorCallbacks();
  }

  @Override
  protected void initDatas() {
    scoreRepository = new MovieDetailApi();
    imageUploader = new UploadApi();
    ossUploader = new OssUploader();
    // A new empty map, so each run of initDatas, including a reload through onNetReload, drops the
    // URL mappings of images uploaded earlier.
    uploadCache = new HashMap<>();
    showLoading();
    scoreRepository.getMovieScoreStatus(movieId, new NetworkManager.NetworkListener<MovieScoreStatusBean>() {

      @Override
      public void onSuccess(MovieScoreStatusBean data, String message) {
        showSuccess();
        if (data == null) {
          showEmpty();
          return;
        }
        try {
          // Converts the server's score to star units, for example myRating 8 becomes 4 stars; any
          // exception here is only logged, and the bar keeps its previous rating.
          userScore = data.myRating / 2;
          rbScore.setRating(userScore);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(NetworkException e, String message) {
        showError();
      }
    });
    // The image picker flow uses this requester, so a photo click only works once initDatas has
    // run.
    permissionHelper = new PermissionRequester();//初始化权限请求工具类
  }

  @Override
  protected void initListeners() {
    super.initListeners();
    rbScore.setOnRatingBarChangeListener(ratingChangeListener);
  }

  @Override
  protected void onNetReload(View v) {
    initDatas();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    KeyboardUtils.hideSoftInput(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops any in-flight upload from delivering onNext or onError to this activity after it is
    // destroyed.
    try {
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    // shouldExit either allows the exit at once or shows a confirm dialog whose confirm button
    // finishes the page itself.
    if (shouldExit()) {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.iv_back)
  public void onViewClickedBack() {
    if (shouldExit()) {
      finish();
    }
  }

  private boolean shouldExit() {
    rteContent.hideKeyBoard();
    Logger
        .log(rbScore.getRating(), userScore, etTitle.getText().toString(), buildHtmlContent());
    // Exits without asking only when all three hold: the rating still equals userScore, the
    // trimmed title is empty, and the HTML body with paragraph tags removed is blank. An empty
    // text block yields "<p></p>", which strips to "", so there is no prompt. An inserted image
    // leaves an img tag, so the dialog appears.
    if (!(rbScore.getRating() != userScore ||
        !StringUtil.isEmpty(etTitle.getText().toString().trim())
        || buildHtmlContent().replace("<p>", "").replace("</p>", "")
        .trim().length() >= 1)) {
      return true;
    }
    new DoubleBtnDialog().setMessage("退出后数据不会保存")
        .setCancelRes(R.string.str_cancel, null)
        .setConfirm("退出", this::exitPage)
        .show(Objects.requireNonNull(this).getSupportFragmentManager(), "confirmCancel");
    return false;
  }

  private void exitPage() {
    finish();
  }

  /**
   * value is the bar rating times two, truncated. A value of 0 snaps the bar back to half a star,
   * which fires the rating listener again with 1, so score does not stay at 0 after a change.
   * Otherwise each pair maps to one label, for example 3.5 stars gives 7, which is labelled 推荐.
   */
  private void showScoreLabel(int value) {
    if (value == 0) {
      rbScore.setRating(0.5f);
      return;
    }
    score = value;
    switch (value) {
      case 1:
      case 2:
        tvScore.setText("很差");
        break;
      case 3:
      case 4:
        tvScore.setText("较差");
        break;
      case 5:
      case 6:
        tvScore.setText("一般");
        break;
      case 7:
      case 8:
        tvScore.setText("推荐");
        break;
      case 9:
      case 10:
        tvScore.setText("力荐");
        break;
    }
  }


  private void bindEditorCallbacks() {

    rteContent.setOnEditTextChangedListener(this::onEditorTextChanged);
    rteContent.setOnRtImageDeleteListener(this::onImageDeleted);
    rteContent.setOnRtImageClickListener(this::onImageClicked);
  }

  private void onEditorTextChanged(CharSequence text) {
    checkPublishable(false);
  }

  /**
   * Deletes the local file first. The remote object is deleted only if the path has a cache entry,
   * and that entry is removed right away while the asynchronous delete's outcome is only logged.
   */
  private void onImageDeleted(String imagePath) {
    Logger.log(getClass().getSimpleName(), imagePath);
    if (TextUtils.isEmpty(imagePath)) {
      return;
    }
    //删除本地文件
    SDCardUtil.deleteFile(imagePath);
    //删除cache文件，并远程文件
    UploadCacheInfoBean infoBean = uploadCache.get(imagePath);
    if (infoBean == null) {
      return;
    }
    ossUploader.delete(infoBean.getObjectKey(), new OssUploader.DeleteCallback() {
      @Override
      public void onDeleteSuccess(String bucketName, String objectKey) {
        Logger.log(bucketName, objectKey);
      }

      @Override
      public void onDeleteFailure(Exception e, String bucketName, String objectKey) {
        Logger.log(e.getMessage(), bucketName, objectKey);
        e.printStackTrace();
      }
    });
    uploadCache.remove(imagePath);

  }

  /**
   * Clicking an image only logs it and the current HTML; exceptions are swallowed.
   */
  private void onImageClicked(View v, String imagePath) {
    try {

      Logger.log(v, imagePath, buildHtmlContent());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick({R.id.iv_photo})
  public void onViewClickedContent(View v) {
    switch (v.getId()) {
      case R.id.iv_photo:
        KeyboardUtils.hideSoftInput(this);
        requestPermissions();
        break;
    }
  }

  /**
   * The callback must be assigned before request is called. Only a grant opens the picker, and
   * both denial paths do nothing.
   */
  private void requestPermissions() {
    //动态申请权限
    permissionHelper.title = "请开启权限";
    permissionHelper.message = "无法选择图片和拍照，请授权观影宝存储权限和相机权限";
    permissionHelper.content = "我们需要存储权限和相机权限来为您提供服务。设置路径：设置->应用->观影宝->权限";
    permissionHelper.callback = new PermissionRequester.PermissionCallback() {
      @Override
      public void onGranted() {
        //去启用拍照功能
        openImagePicker();
      }

      @Override
      public void onDenied() {
      }

      @Override
      public void onDeniedPermanently() {
      }
    };
    String[] permissions = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
    };
    permissionHelper.request(this, permissions);
  }

  private void openImagePicker() {
    // Counts cached uploads, so once 50 images are cached the picker is not opened.
    if (uploadCache.size() > 49) {
      Logger.toast(this, "图片最大上传50张");
      return;
    }
    // Allows one JPEG or PNG per pick. Camera capture is enabled, and captured files go through
    // the app's file provider authority.
    Matisse.from(CommentLongPublishActivity.this)
        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
        .countable(false)
        .maxSelectable(1)
        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
        .restrictOrientation(1)
        .thumbnailScale(0.85f)
        .theme(R.style.Matisse_Zhihu)
        .imageEngine(new GlideEngine())
        .capture(true)
        .captureStrategy(new CaptureStrategy(true, "com.cynetor.ticket.fileprovider"))
        .forResult(REQUEST_IMAGE_PICK);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results with any other request code, a cancel or no data are ignored.
    if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_IMAGE_PICK) {
      //获取图片
      uploadPickedImages(data);

      return;
    }
  }

  /**
   * Shows the progress dialog, then does the work on an io thread and delivers results on the main
   * thread. For each picked URI it resolves a file path, downscales the image to the screen
   * bounds, rotates it by the image's stored orientation degree and saves a copy. It then asks the
   * server for upload info and uploads that copy to OSS. Because at most one image is selectable,
   * one successful upload emits its path and completes the stream.
   */
  private void uploadPickedImages(Intent data) {
    progressDialog.show();
    Observable.create(new ObservableOnSubscribe<String>() {

      @Override
      public void subscribe(ObservableEmitter<String> emitter) {
        try {
          // Measures the editor so that it has a measured width, which onNext uses as the width of
          // the inserted image.
          rteContent.measure(0, 0);
          List<Uri> uris = Matisse.obtainResult(data);
          for (Uri uri : uris) {
            String realPath = SDCardUtil.getFilePathFromUri(CommentLongPublishActivity.this, uri);
            Logger.log(getClass().getName(), realPath, uri, new File(realPath).exists());
            Bitmap smallBitmap =
                ImageUtils.getSmallBitmap(realPath, screenWidth, screenHeight);
            Bitmap rotatedBitmap = ImageUtils
                .rotateBitmapByDegree(smallBitmap,
                    ImageUtils.getBitmapDegree(realPath));
            String localPath = SDCardUtil.saveToSdCard(rotatedBitmap);
            Logger.log(getClass().getName(), localPath);
            imageUploader
                .requestUploadInfo(localPath, 1,
                    new NetworkManager.NetworkListener<UploadInfoBean>() {

                      @Override
                      public void onSuccess(UploadInfoBean data, String message) {
                        ossUploader.upload(data, localPath, new OssUploader.UploadCallback() {

                          @Override
                          public void onUploadSuccess(String bucketName, String objectKey, String imagePath,
                              String fileUrl) {
                            //缓存起来，用于内容之间的转换
                            uploadCache
                                .put(imagePath,
                                    new UploadCacheInfoBean(bucketName, objectKey, imagePath, fileUrl));
                            Logger.log(bucketName, objectKey, imagePath, fileUrl);
                            emitter.onNext(imagePath);
                            emitter.onComplete();
                          }

                          @Override
                          public void onUploadFailure(Exception e, String imagePath) {
                            Logger.log("上传图片失败", imagePath);
                            emitter.onError(e);
                          }

                          @Override
                          public void onProgress(String bucket, String objectKey, long currentSize,
                              long totalSize) {

                          }
                        });
                      }

                      @Override
                      public void onFailure(NetworkException e, String message) {
                        Logger.log(e, message);
                        // Converts the network failure into a plain Exception so onError can toast
                        // its message.
                        emitter.onError(new Exception(e.getMessage()));
                      }
                    });
          }
        } catch (Exception e) {
          e.printStackTrace();
          emitter.onError(e);
        }

      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Kept so onDestroy can reach the subscription.
            disposable = d;
          }

          @Override
          public void onNext(String imagePath) {
            Logger.log(getClass().getName(), imagePath);
            // Inserts the image under the same local path used as the cache key.
            rteContent.insertImage(imagePath, rteContent.getMeasuredWidth());
          }

          @Override
          public void onError(Throwable e) {
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            Logger.toast(CommentLongPublishActivity.this, e == null ? "图片插入失败" : e.getMessage());
          }

          @Override
          public void onComplete() {
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
          }
        });
  }

  /**
   * Joins every cached URL, each followed by a comma, so two images give "u1,u2," and an empty
   * cache gives "". HashMap iteration order is unspecified, so the URLs need not follow their
   * order in the editor.
   */
  private String buildImageUrls() {
    StringBuilder sb = new StringBuilder();
    for (String key : uploadCache.keySet()) {
      Logger.log(key, uploadCache.get(key));
      sb.append(uploadCache.get(key).getUrl());
      sb.append(",");
    }
    return sb.toString();
  }

  @OnClick(R.id.tv_publish)
  public void onViewClickedPublish() {
    Logger.log(getClass().getSimpleName(), buildHtmlContent());
    // With reminders on, a failed check shows a toast saying why and stops the publish.
    if (!checkPublishable(true)) {
      return;
    }
    if (commentRepository == null) {
      commentRepository = new LongCommentAddApi();
    }
    LoadingDialogManager.getInstance().show(this, commentRepository);
    // Sends the title as typed and the HTML body with AppConstants.NEWLINE replaced by <br/>. It
    // also sends the joined URLs, the spoiler state and score, which is 0 if the rating was never
    // changed on this screen.
    commentRepository.addLongComment(movieId, etTitle.getText().toString(),
        buildHtmlContent().replace(AppConstants.NEWLINE, "<br/>"),
        buildImageUrls(), cbSpoiler.isChecked(), score,
        new NetworkManager.NetworkListener<CommentLongAddBean>() {

          @Override
          public void onSuccess(CommentLongAddBean data, String message) {
            Logger.log(data.commentId, message);
            LoadingDialogManager.getInstance().dismiss();
            Logger.toast(CommentLongPublishActivity.this, "发布完成");
            // Finishing here returns to the caller that started this page for a result.
            finish();
          }

          @Override
          public void onFailure(NetworkException e, String message) {
            Logger.toast(CommentLongPublishActivity.this,
                getString(R.string.publish_failed) + e.getMessage());
            LoadingDialogManager.getInstance().dismiss();
          }
        });
  }

  /**
   * The title limit is enforced while typing; the content limit, counted in plain-text characters,
   * is enforced by checkPublishable.
   */
  private final int titleMaxLength = 40;
  private final int contentMaxLength = 10000;

  @OnTextChanged(value = R.id.et_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  public void onViewTextChagned(CharSequence sequence) {
    Logger.log(sequence);
    checkPublishable(false);
    // Cuts a focused title longer than 40 characters down to 40 and moves the cursor to the end.
    // The setText call fires this callback again with exactly 40 characters, so the cut happens
    // only once.
    if (etTitle.isFocused() && sequence.length() > titleMaxLength) {
      etTitle.setText(sequence.toString().substring(0, titleMaxLength));
      etTitle.setSelection(etTitle.getText().length());
      Logger.toast(CommentLongPublishActivity.this, getString(R.string.title_max_40));
    }
  }

  /**
   * Dims the publish button first and restores full opacity only when every rule passes. The title
   * must be non-empty and at least 4 characters long. The body text must be 140 to 10000
   * characters, and images do not count toward it. When reminding, an empty body shows both the
   * empty toast and the minimum toast, and a 139-character body is rejected.
   */
  private boolean checkPublishable(boolean isReminding) {
    tvPublish.setAlpha(0.4f);
    if (StringUtil.isEmpty(etTitle.getText().toString())) {
      if (isReminding) {
        Logger.toast(this, "标题不允许为空");
      }
      return false;
    }
    if (etTitle.getText().length() < 4) {
      if (isReminding) {
        Logger.toast(this, getString(R.string.title_min_4));
      }
      return false;
    }
    int size = buildPlainText().length();
    if (size == 0 && isReminding) {
      Logger.toast(this, "长影评内容不允许为空");
    }
    if (size < 140) {
      if (isReminding) {
        Logger.toast(this, "长影评内容最少要140字");
      }
      return false;
    }
    if (size > contentMaxLength) {
      if (isReminding) {
        Logger.toast(this, String.format("正文字数超过限制，最多允许%d字", contentMaxLength));
      }
      return false;
    }
    tvPublish.setAlpha(1f);
    return true;
  }

  /**
   * Wraps each text block in a p tag and writes each image block as an img tag with its cached
   * URL. If the path is not in the cache, src is empty. If buildEditData throws, the part built so
   * far is returned.
   */
  private String buildHtmlContent() {
    StringBuilder sb = new StringBuilder();
    try {
      List<RichTextEditor.EditData> editData = rteContent.buildEditData();
      for (RichTextEditor.EditData itemData : editData) {
        if (itemData.text != null) {
          sb.append("<p>").append(itemData.text).append("</p>");
        } else if (itemData.imagePath != null) {
          UploadCacheInfoBean infoBean = uploadCache.get(itemData.imagePath);
          sb.append("<img src=\"").append(infoBean == null ? "" : infoBean.getUrl()).append("\"/>");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  /**
   * Joins the text blocks with no separator and skips images; the character limits in
   * checkPublishable are measured on this string.
   */
  private String buildPlainText() {
    StringBuilder sb = new StringBuilder();
    try {
      List<RichTextEditor.EditData> editData = rteContent.buildEditData();
      for (RichTextEditor.EditData itemData : editData) {
        if (itemData.text != null) {
          sb.append(itemData.text);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sb.toString();
  }

  private RatingBar.OnRatingBarChangeListener ratingChangeListener = this::onRatingChanged;

  private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    // Doubles the star rating and truncates it, so 2.5 stars becomes 5.
    showScoreLabel(Float.valueOf(rating * 2).intValue());
  }

  private View.OnTouchListener touchListener = new View.OnTouchListener() {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      Logger.log(v, event);
      // Keeps scrolling parents from taking over touches that start in the editor.
      v.getParent().requestDisallowInterceptTouchEvent(true);
      // On finger lift it refocuses the editor's last focused text field and opens the keyboard.
      // Returning false still lets the editor handle the event itself.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        EditText editText = rteContent.getLastFocusEdit();
        if (editText != null) {
          editText.setFocusable(true);
          editText.setFocusableInTouchMode(true);
          editText.requestFocus();
          KeyboardUtils.showSoftInput(CommentLongPublishActivity.this);
        }
      }
      return false;
    }
  };
}
