package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for Google Play services' GoogleApiClient (a sign-in service, not rebuilt): it connects to nothing. */
public class GoogleApiClient {
	public static class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}

	public void connect() {
	}

	public void disconnect() {
	}
}
