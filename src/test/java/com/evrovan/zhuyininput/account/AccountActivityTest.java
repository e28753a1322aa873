package com.evrovan.zhuyininput.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AccountComponent;

/** The account component host: one component, kept across a configuration change. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void componentIsBuiltOnceAndKeptAcrossRecreation() {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity first = controller.get();
        AccountComponent component = first.getComponent();
        assertNotNull(component);
        assertSame(component, first.getComponent());

        controller.recreate();
        assertNotSame(first, controller.get());
        assertSame(component, controller.get().getComponent());
    }
}
