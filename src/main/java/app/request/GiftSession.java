/*
 * Each instance starts with its own SessionPresenter as giftView.
 */
package app.request;

import app.callback.SessionPresenter;

import app.contract.SessionContract;

public class GiftSession {

    public SessionContract giftView = new SessionPresenter();
}
