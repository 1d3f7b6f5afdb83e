/*
 * Holds the ContactPresenter that created it, for the DataObserver in loadContactPerson.
 */
package app.request;

import contract.ContactDelegateContract;

public class ContactRepoDelegate implements ContactDelegateContract {

    public final ContactPresenter presenter;

    public ContactRepoDelegate(ContactPresenter presenter) {
        this.presenter = presenter;
    }
}
