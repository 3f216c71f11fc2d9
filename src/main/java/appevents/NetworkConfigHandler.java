package appevents;


import app.storage.StringResolver;

import secureconfig.ByteDecoder;
import secureconfig.ConfigReader;
import secureconfig.CryptoConfig;
import secureconfig.CryptoParams;

import java.util.Objects;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;


/**
 * Serves one of two uses, depending on the constructor: resolving encrypted config
 * values, or forwarding events while waiting for "_ae". (Describing the active network moved
 * to org.melvirex.sdk.utils.NetworkMonitor.)
 */
public final class NetworkConfigHandler implements EventListener, EventSink, StringResolver {
	
	/**
	 * The awaited CountDownLatch or the resolved CryptoConfig, depending on how the instance is used.
	 */
	public Object state;
	/**
	 * The Context, or the TaggedWrapper events are sent to.
	 */
	public final Object context;
	/**
	 * The config name, or the object sendEvent synchronizes on.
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
				Thread.currentThread().interrupt();
			}
			this.state = null;
		}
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
