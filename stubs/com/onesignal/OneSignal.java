// Stand-in for OneSignal's push-notification SDK, which no registry here serves and whose service
// cannot be reached: it takes the calls that MenuActivity makes and registers with no push service.
package com.onesignal;

import android.content.Context;

public class OneSignal {

	public enum OSInFocusDisplayOption {
		Notification
	}

	public static Builder startInit(Context context) {
		return new Builder();
	}

	public static class Builder {

		public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
			return this;
		}

		public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
			return this;
		}

		public void init() {
		}
	}
}
