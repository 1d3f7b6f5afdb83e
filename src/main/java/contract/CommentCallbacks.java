/*
 * Empty interface; DynaActionView extends it without gaining any methods.
 */
package contract;

public interface CommentCallbacks {
}
