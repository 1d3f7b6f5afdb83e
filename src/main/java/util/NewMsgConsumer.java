package util;

/**
 * A DynBadgeConsumer for NoticeBus.NewMsgListener, whose onIntentEvent is DynBadgeListener's.
 */
public class NewMsgConsumer extends DynBadgeConsumer {

    public NewMsgConsumer(NoticeBus.NewMsgListener listener) {
        super(listener);
    }
}
