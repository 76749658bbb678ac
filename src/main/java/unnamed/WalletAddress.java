/*
 * Keeps five untyped Object slots that each constructor fills for a different use: a tile cache,
 * crash-report builder fields, crash-report directories, a transport tuple, or a decoded private
 * key with its coin entry. The build methods read the slots as builder fields and throw
 * IllegalStateException listing every missing required property. For keys, the map constructor
 * decodes the key and resolves the coin entry and an ECKey, and getAddress derives the address by
 * coin id. Methods cast slots to the types their constructor stored, so mixing uses fails with
 * ClassCastException.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.freemindtronic.EviPro.R;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Utils;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;


public final class WalletAddress
{

    /**
     * Each slot's type depends on which constructor set up the instance; check that constructor
     * before casting.
     */
    public Object keyMaterial;
    public Object secret;

    public Object address;


    public Object ecKey;

    public Object coinType;

    /**
     * Initial capacity of each tile queue and the combined size at which trimQueues starts
     * evicting.
     */
    private static final int MAX_QUEUED = 120;

    public WalletAddress(int kind) {
        // Kinds 3, 5 and 7 to 12 leave every slot null for a caller to fill, 6 stores only the
        // default sign-in options, and any other kind builds the tile cache.
        switch (kind) {
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return;
            case 6:
                coinType = SignInOptions.DEFAULT;
                return;
            default:
                // tile cache: lock, comparator, two queues and the list of recent tiles
                keyMaterial = new Object();
                coinType = new TileComparator(1, this);
                // Both queues share one comparator, which is given this instance.
                secret = new PriorityQueue(MAX_QUEUED, (TileComparator) coinType);
                address = new PriorityQueue(MAX_QUEUED, (TileComparator) coinType);
                ecKey = new ArrayList();
                return;
        }
    }

    /**
     * Slots mirror buildEvent's reads, so buildEvent rebuilds the same five fields.
     */
    public WalletAddress(CrashEvent crashlyticsReport) {
        address = crashlyticsReport.timestamp;
        secret = crashlyticsReport.type;
        ecKey = crashlyticsReport.app;
        keyMaterial = crashlyticsReport.device;
        coinType = crashlyticsReport.log;
    }

    /**
     * Version byte, data and four checksum bytes (the start of SHA-256 applied twice to version
     * plus data) are Base58-encoded together; a 20-byte hash gives 25 bytes.
     */
    public static String encodeVersioned(int version, byte[] data) {
        if (version < 0 || version > 255)
            throw new IllegalArgumentException("Version not in range.");
        byte[] addressBytes = new byte[1 + data.length + 4];
        addressBytes[0] = (byte) version;
        System.arraycopy(data, 0, addressBytes, 1, data.length);
        byte[] checksum = Sha256Hash.hashTwice(addressBytes, 0, data.length + 1);
        System.arraycopy(checksum, 0, addressBytes, data.length + 1, 4);
        return Base58.encode(addressBytes);
    }

    public final CrashEvent buildEvent() {
        // Names accumulate with a leading space; with timestamp and app null the message is
        // "Missing required properties: timestamp app". The log in coinType is optional.
        String missing;
        if (address == null) {
            missing = " timestamp";
        } else {
            missing = "";
        }
        if (secret == null) {
            missing = missing.concat(" type");
        }
        if (ecKey == null) {
            missing = missing.concat(" app");
        }
        if (keyMaterial == null) {
            missing = missing.concat(" device");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new CrashEvent((Long) address, (String) secret, (EventAppData) ecKey, (EventDevice) keyMaterial, (EventLog) coinType);
    }

    public final EventAppData buildApp() {
        // Execution and uiOrientation are required; the two lists and the Boolean may stay null.
        String missing;
        if (address == null) {
            missing = " execution";
        } else {
            missing = "";
        }
        if (coinType == null) {
            missing = missing.concat(" uiOrientation");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new EventAppData((ExecutionData) address, (ReportList) secret, (ReportList) ecKey, (Boolean) keyMaterial, (Integer) coinType);
    }

    public final ExecutionData buildExecution() {
        // Signal and binaries are required; the list in address, the exception and the exit info
        // may be null.
        String missing;
        if (keyMaterial == null) {
            missing = " signal";
        } else {
            missing = "";
        }
        if (coinType == null) {
            missing = missing.concat(" binaries");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ExecutionData((ReportList) address, (ExceptionData) secret, (ExitInfo) ecKey, (EventSignal) keyMaterial, (ReportList) coinType);
    }

    public final ExceptionData buildException() {
        // Type, frames and overflowCount are required; the second string and the nested
        // ExceptionData may be null.
        String missing;
        if (address == null) {
            missing = " type";
        } else {
            missing = "";
        }
        if (ecKey == null) {
            missing = missing.concat(" frames");
        }
        if (coinType == null) {
            missing = missing.concat(" overflowCount");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ExceptionData((String) address, (String) secret, (ReportList) ecKey, (ExceptionData) keyMaterial, (Integer) coinType);
    }

    public final FrameData buildFrame() {
        // Every field but the string in ecKey is required.
        String missing;
        if (address == null) {
            missing = " pc";
        } else {
            missing = "";
        }
        if (secret == null) {
            missing = missing.concat(" symbol");
        }
        if (keyMaterial == null) {
            missing = missing.concat(" offset");
        }
        if (coinType == null) {
            missing = missing.concat(" importance");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new FrameData((Long) address, (String) secret, (String) ecKey, (Long) keyMaterial, (Integer) coinType);
    }

    public final InstallationResult buildInstallationResult() {
        // No checks here or in buildClientSettings; null slots pass straight through.
        return new InstallationResult((String) address, (String) secret, (String) ecKey, (TokenResult) keyMaterial, (InstallationResponse.ResponseCode) coinType);
    }

    public final ClientSettings buildClientSettings() {
        return new ClientSettings((Account) address, (ScopeSet) secret, null, (String) ecKey, (String) keyMaterial, (SignInOptions) coinType);
    }

    /**
     * Id 12 decodes a Base58 string held in address, EVM ids hash the key in secret, id 13 uses
     * secret as a seed, id 20 hashes an uncompressed key from keyMaterial, and other ids hash the
     * ECKey in ecKey.
     */
    public final String getAddress(boolean compress) {
        CoinInfo coinInfo = (CoinInfo) coinType;
        if (12 == coinInfo.coinId) {
            String encoded = (String) address;
            Base58Decoder decoder = (Base58Decoder) Codecs.base58.impl;
            byte[] decoded;
            if (encoded.length() == 0) {
                decoded = new byte[0];
            } else {
                int length = encoded.length();
                byte[] digits = new byte[length];
                for (int i = 0; i < encoded.length(); i++) {
                    char c = encoded.charAt(i);
                    // Characters at or above 128, or mapped to a negative index, are rejected with
                    // their position.
                    int digit = c < 128 ? ((int[]) decoder.indexes)[c] : -1;
                    if (digit < 0) {
                        throw new DecodingException("Illegal character " + c + " at " + i, 0);
                    }
                    digits[i] = (byte) digit;
                }
                // leading zero digits
                int zeros = 0;
                // Each leading zero digit stands for one leading zero byte, added back after
                // conversion.
                while (zeros < length && digits[zeros] == 0) {
                    zeros++;
                }
                // base-58 digits to base-256 bytes
                int outLength = encoded.length();
                byte[] out = new byte[outLength];
                int outStart = outLength;
                int inputStart = zeros;
                // Each pass divides the base-58 number in digits by 256 in place and writes the
                // remainder as the next byte from the right; digits [1, 0] (value 58) give byte
                // 58, then a zero byte that the next loop strips.
                while (inputStart < length) {
                    int remainder = 0;
                    for (int pos = inputStart; pos < length; pos++) {
                        int value = remainder * 58 + (digits[pos] & 0xff);
                        digits[pos] = (byte) (value / 256);
                        remainder = value % 256;
                    }
                    if (digits[inputStart] == 0) {
                        inputStart++;
                    }
                    out[--outStart] = (byte) remainder;
                }
                while (outStart < outLength && out[outStart] == 0) {
                    outStart++;
                }
                // Moving the start back by zeros re-inserts one zero byte per leading zero digit
                // from the unwritten front of out.
                decoded = Base58Decoder.slice(outStart - zeros, out, outLength);
            }
            if (decoded.length < 4) {
                throw new DecodingException("Input too short", 0);
            }
            byte[] payload = Base58Decoder.slice(0, decoded, decoded.length - 4);
            MessageDigest digest = HashUtil.digest;
            byte[] hash;
            // The shared digest is locked while reset, fed and run, and its result is hashed
            // again; the first four bytes must equal the decoded tail.
            synchronized (digest) {
                digest.reset();
                digest.update(payload, 0, payload.length);
                hash = digest.digest(digest.digest());
            }
            byte[] checksum = Base58Decoder.slice(0, hash, 4);
            if (!Arrays.equals(Base58Decoder.slice(decoded.length - 4, decoded, decoded.length), checksum)) {
                throw new DecodingException("Checksum does not validate", 0);
            }
            if (decoded[0] != 33) {
                throw new DecodingException("Bro, version is wrong yo", 0);
            }
            BigInteger privateKey = BigIntegers.fromBytes(Base58Decoder.slice(1, decoded, decoded.length - 4), null);
            Secp256k1Curve curve = Secp256k1Curve.PARAMS;
            // The address key is not k itself: the compressed encoding of k times the base point,
            // read as an integer, is added to k modulo the curve order.
            BigInteger tweaked = BigIntegers.fromBytes(curve.base.multiply(privateKey).getEncoded(true), 0).add(privateKey).mod(curve.order);
            byte[] publicKey = curve.base.multiply(tweaked).getEncoded(true);
            // A compressed point starts with 0x02 or 0x03, so this round trip keeps the same 33
            // bytes.
            byte[] publicKeyBytes = new BigInteger(1, publicKey).toByteArray();
            byte[] hash160;
            try {
                // RIPEMD-160 of the SHA-256 of the public key gives the 20-byte payload.
                byte[] sha = MessageDigest.getInstance("SHA-256").digest(publicKeyBytes);
                RIPEMD160Digest ripemd = new RIPEMD160Digest();
                ripemd.update(sha, 0, sha.length);
                hash160 = new byte[20];
                ripemd.doFinal(hash160, 0);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
            return Base58Address.fromPayload(hash160).encoded;
        }
        if (isEvmCoin(coinInfo)) {
            // The uncompressed point's prefix byte is dropped, and bytes 12 to 31 of the
            // Keccak-256 digest of the 64 coordinate bytes follow a 0x prefix.
            byte[] pub_key = ECKey.fromPrivate((byte[]) secret).getPubKeyPoint().getEncoded(false);
            return "0x"+Base58Codec.encode(Arrays.copyOfRange(Keccak256.digest(
                    Arrays.copyOfRange(pub_key,1,pub_key.length)),12,32));
        }
        CoinInfo coin = ((CoinInfo) coinType);
        if (coin.coinId == 13) {
            // Stellar: the account id is the Ed25519 public key of the 32-byte seed.
            byte[] seed = (byte[]) secret;
            byte[] publicKey = new Ed25519PrivateKeyParameters(seed, 0).generatePublicKey().getEncoded();
            return String.valueOf(ByteCodec.encode(1, publicKey));
        }
        if (20 == coin.coinId) {
            // The compress flag plays no part here; the last 20 Keccak bytes of the prefix-less
            // uncompressed key are versioned with the coin's version byte.
            ECKey t = ECKey.fromPrivate((byte[]) keyMaterial, false);
            return encodeVersioned(((CoinInfo) coinType).version, Arrays.copyOfRange(Keccak256.digest(
                    Arrays.copyOfRange(t.getPubKey(),1,65)),12,32));
        }
        // Compressed and uncompressed calls give different addresses, since the public point is
        // hashed in the requested form.
        return encodeVersioned(
                coin.version,
                Utils.sha256hash160(((ECKey) ecKey).getPubKeyPoint().getEncoded(compress))
        );
    }

    public final byte[] getAddressBytes(boolean compressed) {
        // Follows getAddress's branch order and decodes its string back to bytes, including
        // version and checksum bytes for the versioned branches.
        if (12 == ((CoinInfo) coinType).coinId)
            return Base58.decode(getAddress(compressed));
        if (isEvmCoin((CoinInfo) coinType)) {
            return Base58Codec.decode(getAddress(compressed).substring(2));
        }
        if (13 == ((CoinInfo) coinType).coinId)
            return AppInfo2.decodeAddress(getAddress(compressed));
        if (20 == ((CoinInfo) coinType).coinId)
            return Base58.decode(getAddress(true));
        return Base58.decode(getAddress(compressed));
    }


    public WalletAddress(Context context){
        // The base directory is created and stored first because every subdirectory is built from
        // it; open sessions go to secret, reports to ecKey, priority reports to keyMaterial,
        // native reports to coinType.
        File crashlyticsFilesDir = new File(context.getFilesDir(), ".com.google.firebase.crashlytics.files.v1");
        ensureDirectory(crashlyticsFilesDir);
        this.address = crashlyticsFilesDir;

        File openSessionsDirectory = new File((File) this.address, "open-sessions");
        ensureDirectory(openSessionsDirectory);
        this.secret = openSessionsDirectory;

        File reportsDirectory = new File((File) this.address, "reports");
        ensureDirectory(reportsDirectory);
        this.ecKey = reportsDirectory;

        File priorityReportsDirectory = new File((File) this.address, "priority-reports");
        ensureDirectory(priorityReportsDirectory);
        this.keyMaterial = priorityReportsDirectory;

        File nativeReportsDirectory = new File((File) this.address, "native-reports");
        ensureDirectory(nativeReportsDirectory);
        this.coinType = nativeReportsDirectory;

    }

    /**
     * Static synchronized, so concurrent calls are serialized on the class; a plain file in the
     * directory's place is deleted first, and a failed mkdirs throws IllegalStateException.
     */
    public static synchronized void ensureDirectory(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory())
                return;

            dir.toString();
            dir.delete();
        }

        if (!dir.mkdirs()) {
            throw new IllegalStateException(
                    "Could not create Crashlytics-specific directory: " + dir);
        }
    }

    public static boolean deleteRecursively(File rootFile) {
        // listFiles gives null for a plain file or on error, ending recursion; only the root's
        // delete result is returned, so it is false if any child remained.
        File[] children = rootFile.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return rootFile.delete();
    }

    public static List toList(Object[] objects) {
        // Null gives an immutable empty list; otherwise a fixed-size list backed by the array.
        return (List)(objects == null ? Collections.emptyList() : Arrays.asList(objects));
    }

    public final void addRecentImage(TileInfo tileInfo) {
        // Locks the list itself, not the queue lock; at six entries the oldest is removed and its
        // bitmap recycled before adding.
        synchronized ((List) this.ecKey) {
            if (((List) this.ecKey).size() >= 6) {
                ((TileInfo) ((List) this.ecKey).remove(0)).bitmap.recycle();
            }
            ((List) this.ecKey).add(tileInfo);
        }
    }

    public final void trimQueues() {
        // Evicts address-queue heads first, then secret-queue heads, recycling each bitmap, until
        // the total drops below 120 or the queue empties; with 70 and 60 queued, 11 leave the
        // address queue.
        synchronized(this.keyMaterial) {
            while((((PriorityQueue) this.secret).size() + ((PriorityQueue) this.address).size()) >= MAX_QUEUED) {
                if (((PriorityQueue) this.address).isEmpty()) {
                    break;
                }
                ((TileInfo) ((PriorityQueue) this.address).poll()).bitmap.recycle();
            }
            while((((PriorityQueue) this.secret).size() + ((PriorityQueue) this.address).size()) >= MAX_QUEUED) {
                if (((PriorityQueue) this.secret).isEmpty()) {
                    break;
                }
                ((TileInfo) ((PriorityQueue) this.secret).poll()).bitmap.recycle();
            }
        }
    }

    public final ArrayList getAllQueued() {
        synchronized(this.keyMaterial) {
            // A snapshot under the lock, address entries first; queue iteration order is not
            // priority order.
            ArrayList list = new ArrayList((PriorityQueue) this.address);
            list.addAll((PriorityQueue) this.secret);
            return list;
        }
    }

    public final File getFile(String first, String fileName) {
        // The subdirectory under the open-sessions directory is created if needed, but the
        // returned file is not.
        File parentFile = (File)this.secret;
        File subdirectory = new File(parentFile, first);
        subdirectory.mkdirs();
        return new File(subdirectory, fileName);
    }

    public static boolean isEvmType(int type) {
        // A type counts only if it is in ethereumCoins and is 1, 14, 22 or 23; the list is rebuilt
        // on every call.
        for (CoinInfo coinInfos : (ArrayList<CoinInfo>) ethereumCoins()) {
            if (coinInfos.coinId == type) {
                if (type == 1 || type == 14 || type == 22 || type == 23) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEvmCoin(CoinInfo coinInfos) {
        boolean  result = false;
        if (coinInfos == null ) return result;
        result = isEvmType(coinInfos.coinId);
        return result;
    }

    public static ArrayList<CoinInfo> bitcoinCoins(){
        // A fresh list each call, so the map constructor may append to it.
        ArrayList coins = new ArrayList<CoinInfo>();
        coins.add(new CoinInfo("Bitcoin","BTC", R.drawable.bitcoin,(byte)0,0));
        coins.add(new CoinInfo("Bitcoin Gold","BTG", R.drawable.bitcoin_gold,(byte)38,8));
        coins.add(new CoinInfo("Dash","DASH", R.drawable.dash,(byte)76,11));
        coins.add(new CoinInfo("Dogecoin","DOGE", R.drawable.dogecoin,(byte)30,3));
        coins.add(new CoinInfo("DigiByte","DGB", R.drawable.digibyte,(byte)30,9));
        coins.add(new CoinInfo("FeatherCoin","FTC", R.drawable.feathercoin,(byte)14,6));
        coins.add(new CoinInfo("Litecoin","LTC", R.drawable.litecoin,(byte)48,2));
        coins.add(new CoinInfo("Namecoin","NMC", R.drawable.namecoin,(byte)52,4));
        coins.add(new CoinInfo("Reddcoin","RDD", R.drawable.reddcoin,(byte)61,7));
        coins.add(new CoinInfo("SolarCoin","SLR", R.drawable.solarcoin,(byte)18,18));
        coins.add(new CoinInfo("Verge","XVG", R.drawable.verge,(byte)30,10));
        coins.add(new CoinInfo("?Coin","", R.drawable.ic_cryptocurrency_logo_grey,(byte)0,16777210));
        return coins;
    }

    public static ArrayList<CoinInfo> ethereumCoins(){
        ArrayList coins = new ArrayList<CoinInfo>();
        coins.add(new CoinInfo("Ethereum","ETH", R.drawable.ethereum,(byte)0,1));
        coins.add(new CoinInfo("Ethereum Classic","ETC", R.drawable.ethereum_classic,(byte)0,14));
        coins.add(new CoinInfo("Binance Smart Chain","BNB(BSC)",R.drawable.bsc,
                (byte)0,22));
        coins.add(new CoinInfo("Polygon","POLYGON",R.drawable.polygon,(byte)0,23));

        coins.add(new CoinInfo("?Coin","", R.drawable.ic_cryptocurrency_logo_grey,(byte)0,16777215));
        return coins;
    }

    public WalletAddress(TransportContext logEvent, Encoding of, Transformer secret, ReportSink ecKey) {
        // The parameter secret goes to keyMaterial and ecKey to coinType; secret holds a fixed
        // report name.
        this.address = logEvent;
        this.secret = "FIREBASE_CRASHLYTICS_REPORT";
        this.ecKey = of;
        this.keyMaterial = secret;
        this.coinType = ecKey;
    }

    public WalletAddress(Map<String, String> datas){
        this.keyMaterial = Base58Codec.decode(datas.get("number"));
        // An empty decode throws ArrayIndexOutOfBoundsException here; a missing or non-numeric
        // data entry makes parseInt throw NumberFormatException.
        byte version = ((byte[]) this.keyMaterial)[0];
        int coin = Integer.parseInt(datas.get("data"));

        // Id 13 and EVM ids take the first 32 bytes, others skip a leading byte; copyOfRange pads
        // with zeros when fewer bytes were decoded.
        if (13 == coin || isEvmType(coin))
            this.secret = Arrays.copyOfRange(((byte[]) keyMaterial), 0, 0 + 32);
        else
            this.secret = Arrays.copyOfRange(((byte[]) keyMaterial), 1, 1 + 32);

        if (13 == coin){
            // keyMaterial is then replaced by AppInfo2.decodeAddress of the address built from the
            // seed.
            this.address = new String(ByteCodec.encode(2,
                    (byte[]) this.secret
            ));

            keyMaterial = AppInfo2.decodeAddress((String)address);
        }
        else if (20 == coin){
            // Id 20 and EVM ids keep the input string as address and the full decoded bytes in
            // keyMaterial.
            this.address = datas.get("number");
            this.keyMaterial = Base58Codec.decode(datas.get("number"));
        }
        else if (isEvmType(coin)){
            this.address = datas.get("number");
            this.keyMaterial = Base58Codec.decode(datas.get("number"));
        }
        else
        {
            // Other ids re-encode the decoded bytes with Base58 for the address.
            address = Base58.encode(
                    Base58Codec.decode(datas.get("number"))
            );
            keyMaterial = Base58Codec.decode(datas.get("number"));
        }

        // Candidates are both coin lists plus one more entry; the first matching id wins, else the
        // first candidate is used.
        ArrayList<CoinInfo> l = bitcoinCoins();
        l.addAll(ethereumCoins());
        ArrayList<CoinInfo> segwitCoins = new ArrayList<>();
        segwitCoins.add(new CoinInfo("Stellar","XLM ",R.drawable.stellar,(byte)0,13));

        l.addAll(segwitCoins);
        for (CoinInfo coinInfos : l
        ) {
            if (coinInfos.coinId == coin) {
                coinType = coinInfos;
                break;
            }
        }
        if (null == (CoinInfo)coinType) coinType = (CoinInfo)l.get(0);
        // No ECKey is built when the resolved coin is 12 or 13. EVM coins use the full decoded
        // bytes, and the rest use the 32-byte key.
        if (12 != ((CoinInfo)coinType).coinId && 13 != ((CoinInfo)coinType).coinId) {
            ecKey = isEvmCoin((CoinInfo)coinType ) ?
                    ECKey.fromPrivate((byte[]) keyMaterial) : ECKey.fromPrivate((byte[]) secret);
        }
    }

}
