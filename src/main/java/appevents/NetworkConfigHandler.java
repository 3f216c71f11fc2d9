package appevents;

import app.internal.AppHelper;
import app.serialization.ProtoSerializers;

import app.storage.StringResolver;

import secureconfig.ByteDecoder;
import secureconfig.ConfigReader;
import secureconfig.CryptoConfig;
import secureconfig.CryptoParams;

import j$.util.Objects;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;

import org.melvirex.sdk.utils.NetworkStateCallback;

/**
 * Serves one of three uses, depending on the constructor: resolving encrypted config
 * values, describing the active network, or forwarding events while waiting for "_ae".
 */
public final class NetworkConfigHandler implements EventListener, EventSink, StringResolver {
	
	/**
	 * The awaited CountDownLatch, the resolved CryptoConfig or the NetworkStateCallback,
	 * depending on how the instance is used.
	 */
	public Object state;
	/**
	 * The Context, the ConnectivityManager, or the TaggedWrapper events are sent to.
	 */
	public final Object context;
	/**
	 * The config name, the Context, or the object sendEvent synchronizes on.
	 */
	public final Object lock;
	
	/**
	 * Simple constructor.
	 */
	public NetworkConfigHandler(android.content.Context context, String str) {
		this.context = context;
		this.lock = str;
	}
	
	/**
	 * Releases the latch awaited by sendEvent when an "_ae" event arrives.
	 */
	@Override
	public void onEvent(android.os.Bundle params, String eventName) {
		java.util.concurrent.CountDownLatch latch = (java.util.concurrent.CountDownLatch) this.state;
		if (latch != null && "_ae".equals(eventName)) {
			latch.countDown();
		}
	}
	
	/**
	 * Reads the value stored under the given key and decrypts it. The crypto parameters
	 * are loaded once from the "crypto_component" entry, or from the built-in entries if
	 * that one is missing or malformed.
	 */
	@Override
	public String resolve(String key) {
		CryptoConfig cryptoCreds = (CryptoConfig) this.state;
		String str2 = (String) this.lock;
		android.content.Context cntx = (android.content.Context) this.context;
		if (cryptoCreds == null) {
			CryptoConfig config = null;
			String value = ConfigReader.read(cntx, str2, "agc_plugin_", "crypto_component");
			if (value != null) {
				try {
					byte[] v2 = ByteDecoder.decode(value);
					String str3 = new String(v2, "utf-8");
					// The decoded value is a JSON object holding the crypto parameters.
					org.json.JSONObject jsonObject = new org.json.JSONObject(str3);
					String rx = jsonObject.getString("rx");
					String ry = jsonObject.getString("ry");
					String rz = jsonObject.getString("rz");
					String salt = jsonObject.getString("salt");
					int iterCount = jsonObject.getInt("iterationCount");
					// Key derivation algorithm named by the config.
					String algorithm = jsonObject.getString("algorithm");
					
					CryptoParams cryptoParams = new CryptoParams(rx, ry, rz, salt, algorithm, iterCount);
					config = new CryptoConfig(cryptoParams);
				} catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
					String str4 = e.getMessage();
				}
			}
			this.state = config;
		}
		CryptoConfig cryptoConfig = (CryptoConfig) this.state;
		if (cryptoConfig == null) {
			// Fall back to the built-in parameters.
			String rx_0 = ConfigReader.read(cntx, str2, "agc_", "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138");
			String ry_1 = ConfigReader.read(cntx, str2, "agc_", "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C");
			String rz_2 = ConfigReader.read(cntx, str2, "agc_", "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B");
			String salt_3 = ConfigReader.read(cntx, str2, "agc_", "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD");
			CryptoParams params = new CryptoParams(rx_0, ry_1, rz_2, salt_3, "PBKDF2WithHmacSHA1", 5000);
			this.state = new CryptoConfig(params);
		}
		String str_ = ((CryptoConfig) this.state).decrypt(ConfigReader.read(cntx, str2, "agc_plugin_", key));
		return str_;
	}
	
	/**
	 * Describes the active network, e.g. "Network type: MOBILE; mobile type: 4G; ".
	 * Returns "NO_CONNECT" when there is no active network.
	 */
	public String getNetworkType() {
		android.net.ConnectivityManager connManager = (android.net.ConnectivityManager) this.context;
		if (android.os.Build.VERSION.SDK_INT >= 29) {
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
		String cellularInfo = AppHelper.appendPair(stringBuilder, n_type, "; ");
		// For cellular networks, append the generation derived from the network subtype.
		if (converter == 2) {
			StringBuilder stringBuilderMobile = ProtoSerializers.concatPair(cellularInfo, "mobile type: ");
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
			cellularInfo = AppHelper.appendPair(stringBuilderMobile, subType, "; ");
		}
		return cellularInfo;
	}
	
	/**
	 * Requests a network with internet capability over VPN, Wi-Fi, cellular or ethernet,
	 * reporting to the NetworkStateCallback held in state.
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
		android.net.ConnectivityManager connManager = (android.net.ConnectivityManager) this.context;
		connManager.requestNetwork(n_request, (NetworkStateCallback) this.state);
	}
	
	/**
	 * Forwards the bundle to the wrapped TaggedWrapper, then waits up to 500 ms for the
	 * matching "_ae" event to arrive through onEvent.
	 */
	@Override
	public void sendEvent(android.os.Bundle params) {
		Object obj = this.lock;
		synchronized (obj) {
			Objects.toString(params);
			java.util.concurrent.TimeUnit timeUnit = java.util.concurrent.TimeUnit.MILLISECONDS;
			this.state = new CountDownLatch(1);
			((TaggedWrapper) this.context).sendEvent(params);
			try {
				((CountDownLatch) this.state).await(500, timeUnit);
			} catch (InterruptedException e) {
			}
			this.state = null;
		}
	}
	
	/**
	 * Creates a handler for network queries, with a NetworkStateCallback that reports
	 * back to this instance.
	 */
	public NetworkConfigHandler(android.net.ConnectivityManager connectivityManager, android.content.Context context) {
		this.state = new NetworkStateCallback(this);
		this.context = connectivityManager;
		this.lock = context;
	}
	
	/**
	 * Creates a handler that forwards events to the given TaggedWrapper.
	 */
	public NetworkConfigHandler(TaggedWrapper taggedWrapper) {
		java.util.concurrent.TimeUnit timeUnit = java.util.concurrent.TimeUnit.MILLISECONDS;
		this.lock = new Object();
		this.context = taggedWrapper;
	}
}
