/*
 * Shows an article's image gallery as a count heading above a horizontal strip of square
 * thumbnails. createViewHolder captures the parent's activity, and bindPhotos reuses it for the
 * layout manager and for each new ImageListAdapter. The adapter shows at most ten thumbnails, plus
 * an eleventh "show all" cell when there are more images. Every cell click reports an image index
 * and the total image count to ImageClickListener.
 */
package com.cynetor.ticket.information.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.information.bean.ArticleDetailPhotoShowBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <pre>
 * Title: 文章的图片集合
 * </pre>
 *
 */
public class ArticlePhotoBinder extends ItemViewBinder {

	/**
	 * Taken from the parent's context in createViewHolder, so that context must be an
	 * MBaseActivity or the cast fails.
	 */
	private MBaseActivity activity;

	private ImageClickListener listener;

	public interface ImageClickListener {
		void onImageClick(int index, int length);
	}

	@Override
	protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
		bindPhotos((CommonViewHolder) holder, (ArticleDetailPhotoShowBean) item);
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	public ArticlePhotoBinder(ImageClickListener listener) {
		this.listener = listener;
	}

	@NonNull
	protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		activity = (MBaseActivity) parent.getContext();
		View imgView = LayoutInflater.from(activity).inflate(R.layout.recycler_item_article_imgs, null);
		RelativeLayout.LayoutParams imglayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imgView.setLayoutParams(imglayParams);
		return CommonViewHolder.get(activity, parent, R.layout.recycler_item_article_imgs);
	}

	protected void bindPhotos(@NonNull CommonViewHolder holder, @NonNull ArticleDetailPhotoShowBean item) {

		// The count covers every image, not just the shown ones. Twelve images give "图集 共12张" even
		// though only ten thumbnails appear.
		holder.setText(R.id.tvCount, String.format("图集 共%d张", item.images.size()));

		RecyclerView imgsRecyclerView = holder.getView(R.id.imgsRecyclerView);
		// A new layout manager and a new adapter are set on every bind; the 5dp offset decoration is added once.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		LinearOffsetsItemDecoration linearOffsetsItemDecoration = new LinearOffsetsItemDecoration(LinearLayoutManager.HORIZONTAL);
		linearOffsetsItemDecoration.setItemOffsets(MScreenUtils.dp2px(5.0F));
		imgsRecyclerView.setLayoutManager(linearLayoutManager);
		// A recycled strip keeps its decoration, so checking the count stops the 5dp gap from
		// stacking on each rebind.
		if (imgsRecyclerView.getItemDecorationCount() == 0) {
			imgsRecyclerView.addItemDecoration(linearOffsetsItemDecoration);
		}
		imgsRecyclerView.setAdapter(new ImageListAdapter(activity, item.images, listener));

	}

	/**
	 * Adapter for the thumbnail strip. Positions 0 to 9 map straight to images, and position 10 is
	 * the extra "show all" cell.
	 */
	public static class ImageListAdapter extends RecyclerView.Adapter {

		private MBaseActivity activity;

		private List<ArticleDetailPhotoShowBean.ImagesBean> images;

		private ImageClickListener listener;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((ImageViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

		public ImageListAdapter(MBaseActivity activity, List<ArticleDetailPhotoShowBean.ImagesBean> images, ImageClickListener listener) {
			this.activity = activity;
			this.images = images;
			this.listener = listener;
		}


		public ImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(activity)
					.inflate(R.layout.recycler_item_article_imgs_item, parent, false);
			return new ImageViewHolder(view);
		}

		public void bindItem(ImageViewHolder holder, int position) {
			// Position 10 exists only when there are more than 10 images (see getItemCount). It
			// shows the total count instead of a thumbnail, and its click opens the first image.
			if (position == 10) {
				holder.showAllLayout.setVisibility(View.VISIBLE);
				holder.countView.setText(String.valueOf(images.size()));
				holder.itemView.setTag(position);
				holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
			} else {
				holder.showAllLayout.setVisibility(View.GONE);
				// The range check keeps a thumbnail load away from any position with no image; the
				// cell still gets its tag and click listener.
				if (position < images.size()) {
					ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
							.view(holder.imageView)
							.placeholder(R.drawable.img_default)
							.error(R.drawable.img_default_error)
							.load(images.get(position).getImg())
							.showload();
				}
				holder.itemView.setTag(position);
				holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
			}
		}

		/**
		 * The tag holds the bound position, and a tag of 10 maps to index 0. listener must be
		 * non-null. It receives the tag-derived index and the image count.
		 */
		private void onItemClicked(int position, View v) {
			int point = Integer.parseInt(String.valueOf(v.getTag()));
			int index = point == 10 ? 0 : point;
			listener.onImageClick(index, images.size());
		}

		/**
		 * For example, 15 images give 11 cells: thumbnails at 0 to 9 and "15" in the cell at 10.
		 * Seven images give 7 cells and no extra cell.
		 */
		@Override
		public int getItemCount() {
			// 最多显示10张
			return images.size() > 10 ? 11 : images.size();
		}

		/**
		 * showAllLayout is made visible only for position 10 and hidden for every other bind, so
		 * recycled cells don't keep it.
		 */
		public class ImageViewHolder extends RecyclerView.ViewHolder {

			ImageView imageView;
			TextView countView;
			LinearLayout showAllLayout;

			public ImageViewHolder(View itemView) {
				super(itemView);
				imageView = itemView.findViewById(R.id.iv_article_imgs);
				countView = itemView.findViewById(R.id.tvCount_item);
				showAllLayout = itemView.findViewById(R.id.layout_article_imgs_showall);
			}
		}
	}
}
