/*
 * Gives an account screen its own dependency component, layered on the application's component,
 * and keeps it across configuration changes. onRetainCustomNonConfigurationInstance hands the
 * component to the framework. The next onCreate takes it back before super.onCreate and injection,
 * so a rotation reuses it. getComponent builds a new one lazily only when nothing was retained.
 */
package com.evrovan.zhuyininput.account;

import android.os.Bundle;

import com.evrovan.core.ui.BaseFragmentActivity;

import unnamed.AccountComponent;
import unnamed.AccountComponentFactory;
import unnamed.AccountComponentProvider;
import unnamed.AccountModule;
import unnamed.AppComponent;
import unnamed.ComponentProvider;

public class AccountActivity extends BaseFragmentActivity implements AccountComponentProvider {
  private AccountComponent component;

  @Override public void onCreate(Bundle savedInstanceState) {
    if (component == null) {
      // This runs before super.onCreate, so anything that calls getComponent during super.onCreate
      // gets the retained component instead of building a second one.
      component = (AccountComponent) getLastCustomNonConfigurationInstance();
    }
    super.onCreate(savedInstanceState);
    getComponent().inject(this);
  }

  @Override public AccountComponent getComponent() {
    if (component == null) {
      // The Application must implement ComponentProvider, or this cast throws ClassCastException.
      AppComponent appComponent = ((ComponentProvider) getApplication()).getComponent();
      AccountModule module = new AccountModule(this);
      component = AccountComponentFactory.builder()
          .appComponent(appComponent)
          .accountModule(module)
          .build();
    }
    return component;
  }

  @Override public Object onRetainCustomNonConfigurationInstance() {
    return getComponent();
  }
}
