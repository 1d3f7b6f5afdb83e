/*
 * Implements four model interfaces and adds no members or state.
 */
package app.callback;

import model.AccountModel;
import model.ProfileModel;
import model.SettingModel;
import model.UserModel;

public class MultiCallbackHost implements ProfileModel, SettingModel, AccountModel, UserModel {}
