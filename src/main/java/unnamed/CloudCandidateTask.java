/*
 * Takes a queued request of type 0x40, sends the input parameters that SogouIME cached under its
 * id through an InternetConnection, and applies the parsed CloudResponse back to
 * SogouIME.instance. The result code and candidate list pick one outcome: show candidates, count
 * the result as dropped, hide the panel as a fallback, or set the cloud flag. SogouIME's caches,
 * candidate count and fuzzyEnabled, plus StatisticsData.latestRequestId, are state shared between
 * calls. onError goes through cancelRequest, which closes the connection.
 */
package unnamed;

import android.content.Context;

import com.evrovan.inputmethod.internet.BackgroundService;
import com.evrovan.inputmethod.internet.InternetConnection;
import com.evrovan.inputmethod.settings.internet.StatisticsData;
import com.evrovan.inputmethod.sogou.SogouIME;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class CloudCandidateTask extends BaseInternetTask {
	/**
	 * Replaced with a fresh, reset response on each onWork call that finds cached input.
	 */
	private CloudResponse state;

	public CloudCandidateTask(Context context) {
		super(context);
		this.mIC = new InternetConnection(this.mContext, null);
	}

	public void cancelRequest() {
		// Clears the done flag and marks any current request with state 1 before closing the
		// connection; both checks allow calls before a request or connection exists.
		super.done = false;
		if (mRequest != null) {
			mRequest.setState(1);
		}
		if (this.mIC != null) {
			this.mIC.closeConnection();
		}
	}


	@Override
	public void onError(HttpClient httpClient, InternetRequest object) {
		cancelRequest();
	}

    @Override
	public void onWork(HttpClient httpClient, InternetRequest request) {
		if (SogouIME.instance != null && request.getType() == 0x40) {
            // remove consumes the cached input, so a second pass with the same id gets null and
            // does nothing.
            Map<String, String> map = SogouIME.instance.inputCache.remove(Integer.valueOf(request.getId()));

			TextSpan tpan = SogouIME.instance != null ? SogouIME.instance.keyboardCache.get(Integer.valueOf(request.getId())) : null;
			if (map != null) {

				// Sends a copy so that clearing it after the call leaves map intact; the failure
				// branch still reads req, asp and esp from it.
				Map<String, String> data = new HashMap<String, String>(map);

			
				state = new CloudResponse();
				state.reset();
				mResult = this.mIC.sendRequest(data, state, request.getId());

				data.clear();
				// When bit 0x01 is set, every result step is skipped, including finishRequest.
				if ((request.getFlags() & 0x01) <= 0) {

					BackgroundService.getInstance(this.mContext).finishRequest(request);

					if (mResult == 87 && state.getCandidates() != null && state.getCandidates().size() > 0) {
            			
						ArrayList<Candidate> clist = state.getCandidates();

						String currentRequestCode = SogouIME.instance.getRequestCountString();
						String stateRequestCode = state.getKey();
						int requestLength = request.getId();

						int focusLength = state.getFocusIndex();
						int cursorLength = SogouIME.instance.getCandidateCount();

						if (!SogouIME.instance.fuzzyEnabled) {
							SogouIME.instance.setSelection(new Object[] { state.getSelectionStart(), state.getSelectionEnd() });
						}

						if (state.getPinyinLine() != null) {
							Map<String, String> extmap = SogouIME.instance.candidateCache.get(requestLength);
							extmap.put("pl", state.getPinyinLine());
							extmap.put("wpl", state.getWordPinyinLine());
						}
						// Candidates are shown only for a fresh response; for example, id 10
						// passes when latestRequestId is 12, since the gap is 2, but fails when it
						// is 13.
						if (currentRequestCode.equals(stateRequestCode) && focusLength == requestLength && requestLength > cursorLength && Math.abs(requestLength - StatisticsData.latestRequestId) < 0x03 && !SogouIME.instance.commitRequested) {
                            int selectedIndex = state.getSelectedIndex();
                            int pageSize = state.getPageSize();
							SogouIME.instance.scheduleCandidateList(clist, requestLength, selectedIndex, state.shouldCommit(), state.isPhraseMode(), state.isSentenceMode(), tpan.hasPhrase, pageSize);
						} else {
							SogouIME.instance.sendMessage(6, requestLength, new Object[] { 4 });
							StatisticsData.getInstance(this.mContext).cloudResultDroppedCount++;
						}

						// The phrase range is sent only once, because setting fuzzyEnabled also
						// stops later selection updates.
						int phraseStart = state.getStart();
						int PhraseEnd = state.getEnd();
						// phrase
						if (!SogouIME.instance.fuzzyEnabled && phraseStart > 0 && PhraseEnd > 0) {
							BackgroundService.getInstance(this.mContext).sendPhraseRange(phraseStart, PhraseEnd + state.getSelectionStart());
							SogouIME.instance.fuzzyEnabled = true;
						}
					} else if (mResult == 87) {
						int hisLength = request.getId();
						if (hisLength > SogouIME.instance.getCandidateCount() && state.hasFallback()) {
							SogouIME.instance.sendHideMessage();
							SogouIME.instance.sendMessage(6, hisLength, new Object[] { 5 });
							StatisticsData.getInstance(this.mContext).cloudFallbackCount++;
						}
					} else if (mResult == 85) {
						SogouIME.instance.setCloudFlag(true);
					} else {
						if (map != null) {
							String req = map.get("req");
							String asp = map.get("asp");
							String esp = map.get("esp");
							boolean flag = false;
							// flag is true only when req, asp and esp are all null or empty.
							if ((req == null || req.equals("")) && (asp == null || asp.equals("")) && (esp == null || esp.equals(""))) {
								flag = true;
							}
							if (request.getId() > SogouIME.instance.getCandidateCount() && !SogouIME.instance.isCloudVisible() && flag) {
								SogouIME.instance.sendHideMessage();
							}
						}
					}
					// Later responses are handled only if their id is above this count, as the
					// checks at 81, 99 and 115 require.
					SogouIME.instance.setCandidateCount(request.getId());
					map.clear();
				}
			}
		}
	}
}
