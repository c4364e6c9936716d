/*
 * Fetches an actor's photo groups through ActorApiService and keeps them for the view, which reads
 * the group list or one group's URLs after showPhotos fires. init must run first, since it creates
 * the service and stores the actor id. Each successful reply replaces the whole group list.
 */
package com.cynetor.ticket.actor.presenter;

import androidx.annotation.Nullable;

import com.cynetor.ticket.actor.api.ActorApiService;
import com.cynetor.ticket.actor.contract.ActorPhotosPresenter;
import com.cynetor.ticket.actor.contract.ActorPhotosView;
import com.cynetor.ticket.actor.domain.ActorMoviePhotosBean;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.manager.RequestManager.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import dc.android.presenter.BasePresenter;

public class ActorPhotosPresenterImpl<V extends ActorPhotosView> extends BasePresenter<V> implements ActorPhotosPresenter<V> {
    private ActorApiService apiService;

    private String actorId;
    /**
     * May become null after a reply without a type list; getPhotoTypes then substitutes an empty
     * list.
     */
    private List<ActorMoviePhotosBean.PhotoType> photoTypes;

    @Override
    public void init(String actorId) {
        apiService = new ActorApiService();
        this.actorId = actorId;
        photoTypes = new ArrayList<>();
    }

    @Override
    public List<ActorMoviePhotosBean.PhotoType> getPhotoTypes() {
        if (photoTypes == null) {
            photoTypes = new ArrayList<>();
        }
        return photoTypes;
    }

    @Override
    public List<String> getPhotoUrls(String typeName) {

        // With no groups this returns null, and with groups but no matching name it returns an
        // empty list. On a match it returns that group's own list. If two groups share the name,
        // the later one wins because the loop never breaks.
        if(getPhotoTypes().size()>0){
            List<String> photos = new ArrayList<>();
            for(int i =0 ; i <getPhotoTypes().size() ; i++){
                if(typeName!=null && typeName.equals(getPhotoTypes().get(i).getName())) {
                    photos = getPhotoTypes().get(i).getPhotos();
                }
            }

            return photos;

        }
        return null;
    }

    @Override
    public void loadPhotos() {
        apiService.fetchActorPhotos(actorId, photosCallback);
    }

    private ResponseCallback<ActorMoviePhotosBean> photosCallback = new ResponseCallback<ActorMoviePhotosBean>() {
        @Override
        public void onSuccess(@Nullable ActorMoviePhotosBean data) {
            if (!isViewAttached()) {
                return;
            }
            handlePhotos(data);

        }

        @Override
        public void onFailure(int error, String msg) {
            if (!isViewAttached()) {
                return;
            }
            getView().showPhotosError(StringUtil.processNetStr(msg));
        }
    };

    private void handlePhotos(ActorMoviePhotosBean data) {
        // A null body neither updates the groups nor calls the view, so the screen receives no
        // showPhotos callback.
        if (data == null) {
            return;
        }

        photoTypes = data.getTypeList();
        getView().showPhotos();
    }
}
