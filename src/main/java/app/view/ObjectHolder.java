package app.view;

/**
 * Mutable box holding a single reference in its public value field, which any holder of the box
 * may replace.
 */
public final class ObjectHolder {
    public Object value;

    public ObjectHolder(Object obj) {
        this.value = obj;
    }
}
