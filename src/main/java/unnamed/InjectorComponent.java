package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;

/**
 * The account graph (AccountComponent) as the settings screen takes it.
 */
public interface InjectorComponent extends AccountComponent {
    void inject(SogouIMESettings settings);
}
