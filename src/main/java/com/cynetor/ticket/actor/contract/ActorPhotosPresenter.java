/*
 * Contract for a presenter that loads an actor's photo groups, then answers the view's queries for
 * the group list and for per-group URLs.
 */
package com.cynetor.ticket.actor.contract;

import com.cynetor.ticket.actor.domain.ActorMoviePhotosBean;

import java.util.List;

import dc.android.presenter.Presenter;

public interface ActorPhotosPresenter<V extends ActorPhotosView> extends Presenter<V> {
    void init(String actorId);

    List<ActorMoviePhotosBean.PhotoType> getPhotoTypes();

    List<String> getPhotoUrls(String typeName);

    void loadPhotos();
}
