package util;

/**
 * A DynBadgeConsumer for NoticeBus.CoupleListener, whose onIntentEvent is DynBadgeListener's.
 */
public class CoupleConsumer extends DynBadgeConsumer {

    public CoupleConsumer(NoticeBus.CoupleListener listener) {
        super(listener);
    }
}
