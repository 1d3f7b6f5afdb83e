package app.callback;

import app.contract.CoupleContract;

/**
 * No members; EmptyResultObserver takes it as an unused host argument.
 */
public class CouplePresenter implements CoupleContract {
}
