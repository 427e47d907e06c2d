package app.unbind;

import butterknife.Unbinder;

/**
 * An {@link Unbinder} that performs no operations.
 */
public final class NoOpUnbinder implements Unbinder {

    /**
     * Holds no bindings, so repeated calls have nothing to release.
     */
    @Override
    public void unbind() {
    }
}
