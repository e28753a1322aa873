package unnamed;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.zhuyininput.swupdate.bean.UpdateCheck;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Asks the update server (the Retrofit endpoint) whether a newer version exists. The client's
 * version goes in the client's headers, the installed APK's MD5 as a parameter.
 */
public class UpdateChecker {

	interface UpgradeService {
		@GET("api/upgrade")
		Observable<UpdateCheck> check(@Query("oldapkmd5") String oldApkMd5);
	}

	private final UpgradeService service;

	public UpdateChecker(Retrofit retrofit) {
		service = retrofit.create(UpgradeService.class);
	}

	/**
	 * With sync the check runs on the caller's thread and the callback has been called when this
	 * returns; otherwise it runs on an I/O thread.
	 */
	public void checkUpdate(final UpdateCallback callback, boolean sync) {
		Observable<UpdateCheck> check = service.check(String.valueOf(Environment.OLDAPKMD5));
		if (!sync) {
			check = check.subscribeOn(Schedulers.io());
		}
		check.subscribe(new Subscriber<UpdateCheck>() {
			@Override
			public void onCompleted() {
				callback.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				callback.onError(e);
			}

			@Override
			public void onNext(UpdateCheck updateCheck) {
				callback.onSuccess(updateCheck);
			}
		});
	}
}
