/*
 * Walks an AssistStructure view tree and sorts each view into a field key from its autofill hint,
 * hint, id entry or EditText text, keeping the first AutofillId found for each key. mapValuesToIds
 * then uses fieldType to choose which keys to fill, and turns a map of stored values into an
 * AutofillId-to-value map. The object crosses process boundaries as a Parcelable, so writeToParcel
 * and the Parcel constructor must read and write the same fields in the same order.
 */
package unnamed;

import android.app.assist.AssistStructure;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.autofill.AutofillId;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ParsedStructure implements Parcelable {
    public static final Parcelable.Creator<ParsedStructure> CREATOR = new CreatorFactory(22);
    public final ArrayMap<String, AutofillId> fieldIds;
    /**
     * Each hint array is tested against the lowercased text in classifyHint through
     * ContainsPredicate, and the order of those tests, not the order of these fields, decides
     * which key wins.
     */
    public final String[] phoneHints = {"tel", "phone", "電話", "телефон", "电话", "رقم الهاتف"};
    public final String[] idHints = {"id", "i ch würde", "kennung", "識別子", "я бы", "идентификатор", "标识符", "بطاقة تعريف", "الاسم التعريفي", "المعرف"};
    public final String[] cryptoHints = {"block", "address", "token"};
    public final String[] passwordHints = {"pass", "contraseña", "palavra", "contrasenya", "パスワード", "parolă", "пароль", "密码", "كلمة السر", "pin"};
    public final String[] nameHints = {"name", "nom", "名前", "nume", "название", "名称", "nutzername", "ユーザー名", "имя пользователя", "用户名", "اسم المستخدم", "الأسم"};
    public final String[] emailHints = {"mail", "correo", "correio", "correu", "eメール", "электронное письмо", "电子邮件", "البريد الإلكتروني"};
    public final String[] loginHints = {"login", "acceso", "connexion", "conecte-se", "anmeldung", "iniciar sessió", "accedere", "ログインする", "autentificare", "авторизоваться", "登录", "الولوج"};
    public final String[] firstHints = {"first", "primera", "première", "primeira", "erste", "primera", "prima", "第一", "primul", "первый", "首先"};
    public final String[] secondHints = {"second", "segunda", "deuxième", "segunda", "zweite", "segona", "seconda", "セカンド", "al doilea", "второй", "第二"};
    /**
     * fieldType starts at 1, is turned into an ordinal by WindowUtils.ordinalOf to pick the branch
     * in mapValuesToIds, and is parcelled by its WindowUtils name.
     */
    public int fieldType = 1;
    public final Boolean saveEnabled;
    /**
     * The shown constructors give payload no value except from a Parcel, so it may be null, and
     * writeString carries that null through.
     */
    public String payload;

    /**
     * Every window's root is walked into one shared map, so a key found in an earlier window is
     * kept ahead of the same key in a later one.
     */
    public ParsedStructure(AssistStructure assistStructure, Boolean bool) {
        ArrayMap<String, AutofillId> arrayMap = new ArrayMap<>();
        int windowNodeCount = assistStructure.getWindowNodeCount();
        for (int i = 0; i < windowNodeCount; i++) {
            collectFieldIds(arrayMap, assistStructure.getWindowNodeAt(i).getRootViewNode());
        }
        this.fieldIds = arrayMap;
        this.saveEnabled = bool;
    }

    /**
     * Sources are tried in a fixed order: the first autofill hint (lowercased), then the hint,
     * then the id entry, and last the text, but only for nodes whose class name contains
     * "EditText". Traversal is depth-first, parent before children, and children are visited
     * whether or not the parent matched.
     */
    public final void collectFieldIds(ArrayMap<String, AutofillId> arrayMap, AssistStructure.ViewNode viewNode) {
        String str = null;
        boolean isNew = true;
        String[] autofillHints = viewNode.getAutofillHints();
        if (autofillHints != null) {
            str = classifyHint(viewNode, autofillHints[0].toLowerCase());
        } else {
            String hint = viewNode.getHint();
            str = classifyHint(viewNode, hint);
            if (str == null) {
                TextUtils.isEmpty(hint);
                String idEntry = viewNode.getIdEntry();
                str = classifyHint(viewNode, idEntry);
                if (str == null) {
                    TextUtils.isEmpty(idEntry);
                    CharSequence text = viewNode.getText();
                    String className = viewNode.getClassName();
                    if (text == null || className == null || !className.contains("EditText")) {
                        TextUtils.isEmpty(text);
                    } else {
                        str = classifyHint(viewNode, text.toString());
                    }
                }
            }
        }
        if (str != null) {
            AutofillId autofillId = viewNode.getAutofillId();
            // Only the first node to claim a key is kept, so a later field with the same
            // classification cannot overwrite it.
            if (arrayMap.containsKey(str)) {
                isNew = false;
            }
            if (isNew) {
                Objects.toString(autofillId);
                arrayMap.put(str, autofillId);
            }
        }
        int childCount = viewNode.getChildCount();
        for (int i = 0; i < childCount; i++) {
            collectFieldIds(arrayMap, viewNode.getChildAt(i));
        }
    }

    /**
     * A null map is treated as empty, which leaves every value null. A "number" entry makes the
     * address come from WalletAddress built on the whole map. For example, with ordinal 1,
     * fieldIds {username→A, password→B} and values {"id":"u1","password":"p1"}, the result is
     * {A:"u1", B:"p1"}. Ordinals other than 1, 2 or 3 throw.
     */
    public final ArrayMap mapValuesToIds(HashMap<String, String> hashMap) {
        Map arrayMap;
        if (hashMap != null) {
            arrayMap = hashMap;
        } else {
            arrayMap = new ArrayMap();
        }
        String id = (String) arrayMap.get("id");
        String password = (String) arrayMap.get("password");
        String address = arrayMap.get("number") != null ? new WalletAddress(arrayMap).getAddress(true) : null;
        String firstKey = (String) arrayMap.get("first_key");
        String secondKey = (String) arrayMap.get("second_key");
        ArrayMap result = new ArrayMap();
        int ordinal = WindowUtils.ordinalOf(this.fieldType);
        ArrayMap<String, AutofillId> ids = this.fieldIds;
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    // A key that was never collected yields a null AutofillId here, so the value
                    // is stored under a null key.
                    result.put(ids.get("first Key"), firstKey);
                    result.put(ids.get("second Key"), secondKey);
                } else {
                    throw new RuntimeException("Autofill IDS case not implemented yet");
                }
            } else {
                result.put(ids.get("crypto"), address);
            }
        } else {
            result.put(ids.get("username"), id);
            result.put(ids.get("password"), password);
        }
        return result;
    }

    /**
     * Returns a field key, the caller's own string for unmatched but autofillable nodes, or null.
     * Username lists are tested before password, so text that matches both becomes "username".
     * Text holding "label" or "container" is always rejected.
     */
    public final String classifyHint(AssistStructure.ViewNode viewNode, String str) {
        if (str == null) {
            return null;
        }
        String lowerCase = str.toLowerCase();
        if (lowerCase.contains("label") || lowerCase.contains("container") || lowerCase.equals("(name removed)") || lowerCase.equals("")) {
            return null;
        }
        if (Arrays.stream(this.nameHints).anyMatch(new ContainsPredicate(lowerCase, 4)) || Arrays.stream(this.loginHints).anyMatch(new ContainsPredicate(lowerCase, 7)) || Arrays.stream(this.idHints).anyMatch(new ContainsPredicate(lowerCase, 8))) {
            return "username";
        }
        if (Arrays.stream(this.passwordHints).anyMatch(new ContainsPredicate(lowerCase, 0))) {
            return "password";
        }
        if (Arrays.stream(this.emailHints).anyMatch(new ContainsPredicate(lowerCase, 1))) {
            return "username";
        }
        if (Arrays.stream(this.phoneHints).anyMatch(new ContainsPredicate(lowerCase, 2))) {
            return "username";
        }
        if (Arrays.stream(this.cryptoHints).anyMatch(new ContainsPredicate(lowerCase, 3))) {
            return "crypto";
        }
        if (Arrays.stream(this.firstHints).anyMatch(new ContainsPredicate(lowerCase, 5))) {
            return "first Key";
        }
        if (Arrays.stream(this.secondHints).anyMatch(new ContainsPredicate(lowerCase, 6))) {
            return "second Key";
        }
        // An unmatched node becomes its own key, in its incoming case, only when it is enabled and
        // its autofill type is not 0 (View.AUTOFILL_TYPE_NONE).
        if (!viewNode.isEnabled() || viewNode.getAutofillType() == 0) {
            return null;
        }
        return str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The layout is: entry count, then a key and AutofillId pair for each entry, then the
        // fieldType name, then saveEnabled as 1 or 0, then payload. saveEnabled is unboxed, so it
        // must be non-null.
        ArrayMap<String, AutofillId> arrayMap = this.fieldIds;
        parcel.writeInt(arrayMap.size());
        for (Map.Entry<String, AutofillId> entry : arrayMap.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeParcelable(entry.getValue(), flags);
        }
        parcel.writeString(WindowUtils.nameOf(this.fieldType));
        parcel.writeInt(this.saveEnabled.booleanValue() ? 1 : 0);
        parcel.writeString(this.payload);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, and uses the AutofillId class
     * loader so the parcelled ids can be rebuilt.
     */
    public ParsedStructure(Parcel parcel) {
        boolean enabled;
        int readInt = parcel.readInt();
        this.fieldIds = new ArrayMap<>();
        for (int i = 0; i < readInt; i++) {
            this.fieldIds.put(parcel.readString(), (AutofillId) parcel.readParcelable(AutofillId.class.getClassLoader()));
        }
        // WindowUtils.valueOf maps back the name written by WindowUtils.nameOf.
        this.fieldType = WindowUtils.valueOf(parcel.readString());
        // Any int other than 1 reads as false, which matches the 1 or 0 written for saveEnabled.
        if (parcel.readInt() == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        this.saveEnabled = Boolean.valueOf(enabled);
        this.payload = parcel.readString();
    }
}
