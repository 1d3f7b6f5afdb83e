package util;

/**
 * A DynBadgeConsumer for NoticeBus.FriendUplineListener, whose onIntentEvent is DynBadgeListener's.
 */
public class FriendUplineConsumer extends DynBadgeConsumer {

    public FriendUplineConsumer(NoticeBus.FriendUplineListener listener) {
        super(listener);
    }
}
