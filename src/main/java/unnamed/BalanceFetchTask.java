/*
 * Fetches the balance figures for an address from a block-explorer REST endpoint on a background
 * thread and shows them in a CryptoDialogFragment. doInBackground builds the request URL, sends a
 * GET and turns the JSON body into a BalanceResult. On a non-200 status or a JSON error it returns
 * a result whose four values are all null instead. AsyncTask then hands that result to
 * onPostExecute on the main thread, which writes it into the dialog that resultTarget points at.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BalanceFetchTask extends AsyncTask<Void, Void, BalanceResult> {
	/**
	 * Key into the coin map in doInBackground; it picks the coin segment of the URL path.
	 */
	public final int coinType;
	public final String address;
	/**
	 * Carries the dialog, as target, and the text for its coin-number field; when null,
	 * onPostExecute updates nothing.
	 */
	public final ResultHolder resultTarget;

	public BalanceFetchTask(int coinType, String address, ResultHolder resultTarget) {
		this.coinType = coinType;
		this.address = address;
		this.resultTarget = resultTarget;
	}

	@Override
	public BalanceResult doInBackground(Void... args) {
		// Maps coinType to a path segment. For example, coinType 2 gives
		// .../v1/ltc/main/addrs/<address>/balance. A coinType missing from the map is formatted by
		// String.format as the text null.
		HashMap map = new HashMap();
		map.put(Integer.valueOf(1), "eth");
		map.put(Integer.valueOf(0), "btc");
		map.put(Integer.valueOf(11), "dash");
		map.put(Integer.valueOf(2), "ltc");
		map.put(Integer.valueOf(3), "doge");

		HttpURLConnection conn = null;
		URL url;
		// The explorer's base address can be set with the system property
		// "evipro.balance.base"; by default it is the public explorer.
		String urlStr = String.format(
			"%s/v1/%s/main/addrs/%s/balance",
			System.getProperty("evipro.balance.base", "https://api.blockcypher.com"),
			map.get(Integer.valueOf(this.coinType)),
			this.address
		);

		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			url = null;
			e.printStackTrace();
		}

		try {
			conn = (HttpURLConnection) url
				.openConnection();
		} catch (IOException e) {
			conn = null;
			e.printStackTrace();
		}

		try {
			conn.setRequestMethod("GET");
		} catch (ProtocolException e) {
			e.printStackTrace();
		}

		// Stays 0 if getResponseCode throws, so a request that got no status takes the non-OK
		// branch below and yields the all-null result.
		int responseCode = 0;
		try {
			responseCode = conn.getResponseCode();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
		if (responseCode != HttpURLConnection.HTTP_OK) {
			return (new BalanceResult(null, null, null, null));
		} else {
			BufferedReader in;
			try {
				in = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			} catch (IOException e) {
				in = null;
				e.printStackTrace();
			}
			String inputLine = null;
			StringBuffer response = new StringBuffer();
			while (true) {
				try {
					inputLine = in.readLine();
					// readLine returns null at end of stream, which ends this loop.
					if (inputLine == null) {
						break;
					}
				} catch (IOException e) {
					// a failed read also ends the loop
					e.printStackTrace();
					break;
				}
				// readLine strips line terminators, so lines are joined with no separator; JSON
				// needs no line breaks between its tokens.
				response.append(inputLine);
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// A missing key also makes getLong throw JSONException, so a body lacking any one
				// of the four fields gives the all-null result too.
				JSONObject result = new JSONObject(String.valueOf(response));
				// The four counts are read as longs from the JSON body. A parse failure returns
				// an all-null result.
				return (new BalanceResult(
					Long.valueOf(result.getLong("balance")),
					Long.valueOf(result.getLong("unconfirmed_balance")),
					Long.valueOf(result.getLong("total_received")),
					Long.valueOf(result.getLong("total_sent"))
				));
			} catch (JSONException e) {
				e.printStackTrace();
				return (new BalanceResult(null, null, null, null));
			}
		}
		} finally {
			// Runs on every exit, including the non-OK return and the JSON-error return, so the
			// connection is released once the response is handled.
			conn.disconnect();
		}
	}

	@Override
	public void onPostExecute(BalanceResult result) {
		// Runs on the main thread, so the text views can be written directly. The target must be a
		// CryptoDialogFragment and text must be a String, or the casts throw.
		if (this.resultTarget != null) {
			CryptoDialogFragment cryptoDialogFragment = (CryptoDialogFragment) this.resultTarget
				.target;
			cryptoDialogFragment.cryptoNumberText
				.setText((String) this.resultTarget.text);
			cryptoDialogFragment.walletBalanceText
				.setText((CharSequence) String.valueOf(result.balance));
			cryptoDialogFragment.unconfirmedBalanceText
				.setText((CharSequence) String.valueOf(result.unconfirmed));
			cryptoDialogFragment.totalSentText
				.setText((CharSequence) String.valueOf(result.totalSent));
			cryptoDialogFragment.totalReceivedText
				.setText((CharSequence) String.valueOf(result.totalReceived));
		}
	}
}
