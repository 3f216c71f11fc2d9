package org.melvirex.sdk.utils;

/**
 * Describes the active network for the SDK's log and reports its changes to a
 * NetworkStateCallback. Moved here out of the merged appevents.NetworkConfigHandler.
 */
public final class NetworkMonitor {

	public final Object networkCallback;
	public final Object connectivityManager;
	public final android.content.Context context;

	/**
	 * Creates a handler for network queries, with a NetworkStateCallback that reports
	 * back to this instance.
	 */
	public NetworkMonitor(android.net.ConnectivityManager connectivityManager, android.content.Context context) {
		this.networkCallback = new NetworkStateCallback(this);
		this.connectivityManager = connectivityManager;
		this.context = context;
	}
	
	/**
	 * Describes the active network, e.g. "Network type: MOBILE; mobile type: 4G; ".
	 * Returns "NO_CONNECT" when there is no active network.
	 */
	public String getNetworkType() {
		android.net.ConnectivityManager connManager = (android.net.ConnectivityManager) this.connectivityManager;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
			android.net.Network network = connManager.getActiveNetwork();
			android.net.NetworkCapabilities n_capabilities = connManager.getNetworkCapabilities(network);
			if (n_capabilities == null) {
				return "NO_CONNECT";
			}
			if (!n_capabilities.hasTransport(4) && !n_capabilities.hasTransport(1)
					&& !n_capabilities.hasTransport(0)) {
				n_capabilities.hasTransport(3);
			}
		} else {
			android.net.NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
				return "NO_CONNECT";
			}
			networkInfo.getType();
		}
		// Transport 4 is VPN, 1 Wi-Fi, 0 cellular and 3 ethernet.
		int converter;
		android.net.NetworkCapabilities n_capabilities = connManager.getNetworkCapabilities(connManager.getActiveNetwork());
		if (n_capabilities != null) {
			if (n_capabilities.hasTransport(4)) {
				converter = 3;
			} else if (n_capabilities.hasTransport(1)) {
				converter = 1;
			} else if (n_capabilities.hasTransport(0)) {
				converter = 2;
			} else if (n_capabilities.hasTransport(3)) {
				converter = 4;
			} else {
				converter = 5;
			}
		} else {
			converter = 6;
		}
		StringBuilder stringBuilder = new StringBuilder("Network type: ");
		String n_type;
		switch (converter) {
			case 1:
				n_type = "WIFI";
				break;
			case 2:
				n_type = "MOBILE";
				break;
			case 3:
				n_type = "VPN";
				break;
			case 4:
				n_type = "DEFAULT";
				break;
			case 5:
				n_type = "UNKNOWN";
				break;
			case 6:
				n_type = "NO_CONNECT";
				break;
			default:
				throw null;
		}
		String cellularInfo = stringBuilder.append(n_type).append("; ").toString();
		// For cellular networks, append the generation derived from the network subtype.
		if (converter == 2) {
			StringBuilder stringBuilderMobile = new StringBuilder(cellularInfo).append("mobile type: ");
			String subType = "unknown";
			android.net.NetworkInfo networkInfo = ((android.net.ConnectivityManager) connManager).getActiveNetworkInfo();
			if (networkInfo != null) {
				int converterSecondary = networkInfo.getSubtype();
				switch (converterSecondary) {
					case 1:
					case 2:
					case 4:
					case 7:
					case 11:
						subType = "2G";
						break;
					case 3:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 12:
					case 14:
					case 15:
						subType = "3G";
						break;
					case 13:
						subType = "4G";
						break;
					case 20:
						subType = "5G";
						break;
					default:
						break;
				}
			}
			cellularInfo = stringBuilderMobile.append(subType).append("; ").toString();
		}
		return cellularInfo;
	}
	
	/**
	 * Requests a network with internet capability over VPN, Wi-Fi, cellular or ethernet,
	 * reporting to the NetworkStateCallback held in networkCallback.
	 * 
	 * @see NetworkStateCallback
	 */
	public void registerNetworkCallback() {
		android.net.NetworkRequest.Builder n_builder = new android.net.NetworkRequest.Builder();
		android.net.NetworkRequest n_request = n_builder.
				// NET_CAPABILITY_INTERNET
				addCapability(12).
				addTransportType(4).addTransportType(1).
				addTransportType(0).addTransportType(3).
				build();
		android.net.ConnectivityManager connManager = (android.net.ConnectivityManager) this.connectivityManager;
		connManager.requestNetwork(n_request, (NetworkStateCallback) this.networkCallback);
	}
}
