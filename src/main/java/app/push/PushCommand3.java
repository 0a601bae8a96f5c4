/*
 * Holds a command's code, category, app id, content, reason and extension list, and converts them
 * to and from an Android Bundle. The Bundle constructor and toBundle use the same key strings,
 * each taken from DecryptString.decryptString, so a bundle written by toBundle can be read back
 * field for field. Null string fields and a null item list are left out of the bundle. The Type
 * constructor fills only content. describe() and toString() build text summaries from the same
 * fields, and getItems() gives a read-only view of the extensions.
 */
package app.push;

import android.os.Bundle;
import android.os.Parcelable;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可与 Bundle 互相转换的命令数据
 */
public class PushCommand3 {

    /**
     * Always written by toBundle, even when zero. It is read back with Bundle.getInt, so a bundle
     * without the key yields 0.
     */
    private int commandCode;
    private String category;
    private String appId;
    private String content;
    private String reason;
    /**
     * Null means there is no extension list. In that case toBundle writes no array and getItems
     * returns an empty list.
     */
    private List<MessageExtension> items = null;


    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show through getItems.
     */
    public PushCommand3(int commandCode, String category, String appId, String content, String reason, List<MessageExtension> items) {
        this.commandCode = commandCode;
        this.category = category;
        this.appId = appId;
        this.content = content;
        this.reason = reason;
        this.items = items;
    }


    /**
     * Reads the layout that toBundle writes. A string key that is absent leaves its field null,
     * because Bundle.getString returns null for missing keys.
     */
    public PushCommand3(Bundle bundle) {
        commandCode = bundle.getInt(DecryptString.decryptString("51b048a464584dd81240b0f7ed493de6"));
        String category = DecryptString.decryptString("0b1e72a4b5bdbadfe80a51c44da6f264");
        // Category is read only when its key is present, so a bundle without it leaves category
        // null.
        if (bundle.containsKey(category)) {
            this.category = bundle.getString(category);
        }
        content = bundle.getString(DecryptString.decryptString("db2760dd16313c19bc0c43abeed99c7f"));
        appId = bundle.getString(DecryptString.decryptString("8d932a1b850983114cddbe5cfc828387"));
        reason = bundle.getString(DecryptString.decryptString("5923e6192107d8c689f74b54cb0a883c"));
        // Each array element is cast to Bundle before MessageExtension.fromBundle, so an element
        // of another Parcelable type throws ClassCastException.
        Parcelable[] parcelable = bundle.getParcelableArray(DecryptString.decryptString("ac19e68dde6ef1179da3be0dab63acfc"));
        if (parcelable != null) {
            // The list is sized to the array length. Any element for which fromBundle returns null
            // is dropped, so the list can be shorter than the array. A missing array leaves items
            // null.
            items = new ArrayList<>(parcelable.length);
            for (Parcelable parcelable2 : parcelable) {
                MessageExtension extension = MessageExtension.fromBundle((Bundle) parcelable2);
                if (extension != null) {
                    items.add(extension);
                }
            }
        }
    }

    /**
     * Only content is set, from the Type's value. commandCode stays 0, and category, appId and
     * items stay null.
     */
    public PushCommand3(Type type) {
        setContentFrom(type);
        reason = null;
    }

    private void setContentFrom(Type type) {
        content = type.value;
    }

    /**
     * commandCode is always written; every other field is written only when it is non-null. This
     * lets the Bundle constructor restore unset fields as null.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (category != null) {
            bundle.putString(DecryptString.decryptString("0b1e72a4b5bdbadfe80a51c44da6f264"), category);
        }
        bundle.putInt(DecryptString.decryptString("51b048a464584dd81240b0f7ed493de6"), commandCode);
        if (appId != null) {
            bundle.putString(DecryptString.decryptString("8d932a1b850983114cddbe5cfc828387"), appId);
        }
        if (content != null) {
            bundle.putString(DecryptString.decryptString("db2760dd16313c19bc0c43abeed99c7f"), content);
        }
        if (reason != null) {
            bundle.putString(DecryptString.decryptString("5923e6192107d8c689f74b54cb0a883c"), reason);
        }
        if (items != null) {
            // The items go out as an array of Bundles in list order, under the same key that the
            // Bundle constructor reads as a Parcelable array.
            Bundle[] bundleArr = new Bundle[items.size()];
            int i = 0;
            for (MessageExtension messageExtension : items) {
                Bundle extensionBundle = messageExtension.toBundle();
                if (extensionBundle != null) {
                    bundleArr[i] = extensionBundle;
                    i++;
                }
            }
            bundle.putParcelableArray(DecryptString.decryptString("ac19e68dde6ef1179da3be0dab63acfc"), bundleArr);
        }
        return bundle;
    }

    /**
     * Builds a diagnostic string in this order: the command code, then category and appId when
     * set, then content and reason when set, then each item's label, then a closing fragment.
     * Fixed text fragments from DecryptString surround each value.
     */
    public String describe() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DecryptString.decryptString("57bb2d1a818862944aaf63438475e2ad"));
        stringBuilder.append(commandCode);
        stringBuilder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
        if (category != null) {
            stringBuilder.append(DecryptString.decryptString("f95f05563519717ec7b225bc9dc24b1d"));
            stringBuilder.append(category);
            stringBuilder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
        }
        if (appId != null) {
            stringBuilder.append(DecryptString.decryptString("87f0b0d56c49c0e614d1911b2ac70d45"));
            stringBuilder.append(appId);
            stringBuilder.append(DecryptString.decryptString("cd681de431ae46b1553cfd74ed470ce3"));
        }
        stringBuilder.append(DecryptString.decryptString("093ead4bce76e6191dfe56d7474626cb"));
        if (content != null) {
            stringBuilder.append(DecryptString.decryptString("2b3a8dcc4953b413693195f0a53dfe39"));
            stringBuilder.append(content);
            stringBuilder.append(DecryptString.decryptString("5a2b4a88a3ed1983a57699d18e08c18bc0fcbdd1d3d1f336f6c27151704fbd83cfb933621379f91e73ef2e015fe12b0a"));
        }
        if (reason != null) {
            stringBuilder.append(DecryptString.decryptString("fca31f2a808f3bb29febfac3f4274f06ba950fda551bea7aa002362f3b763b33fe2a186d7478f080cd766238454e443d5b9cf6d31a0009adc727cba600a6f751cd2574fa6a90388cabce98e41a382232"));
            stringBuilder.append(reason);
            stringBuilder.append(DecryptString.decryptString("4c234787aee93706167e91778828a05a"));
        }
        // The items come through getItems, so a null list adds nothing here and no null check is
        // needed.
        for (NamedItem namedItem : getItems()) {
            stringBuilder.append(namedItem.getLabel());
        }
        stringBuilder.append(DecryptString.decryptString("4d914ee83b07c9a42f215c6b883f7f85"));
        return stringBuilder.toString();
    }

    /**
     * 获取消息拓展包
     *
     * @return 消息拓展包
     */
    public synchronized List<MessageExtension> getItems() {
        // Synchronized read. It returns an empty list for null items; otherwise it returns a
        // read-only view that still reflects later changes to the underlying list.
        return items == null ? Collections.emptyList() : Collections.unmodifiableList(items);
    }


    /**
     * Wraps one string value. Each predefined constant gets its value from
     * DecryptString.decryptString when the class is initialised, and toString returns that value
     * unchanged.
     */
    public static class Type {
        public static final Type KIND_B = new Type(DecryptString.decryptString("e6b7730f49200033bea4309aebb306d6371e14e5976050a354e3cc33dedf9ce9"));
        public static final Type KIND_C = new Type(DecryptString.decryptString("3efe95b74b75f05903013ffc43c1b4e1"));
        public static final Type KIND_D = new Type(DecryptString.decryptString("9db9c06fecac2aefd0c5c7aa0e872889"));
        public static final Type KIND_E = new Type(DecryptString.decryptString("edd301dc4212af42f82d1b4df7e79d20"));
        public static final Type KIND_F = new Type(DecryptString.decryptString("6a1d6a8139d275eeb1b5b35b784275c9279f2ff4d8914a65ce004c7f3aa85393"));
        public static final Type KIND_G = new Type(DecryptString.decryptString("8b4616c41f636d2afab6ff86fda906d7"));
        public static final Type KIND_H = new Type(DecryptString.decryptString("9d6c8eb971344030297590847ce56292"));
        public static final Type KIND_I = new Type(DecryptString.decryptString("d8530c85dd0e6a6dd41a908d9793ae7f"));
        public static final Type KIND_J = new Type(DecryptString.decryptString("7977db72f188c894f037a9bccd4ab69e"));
        public static final Type KIND_K = new Type(DecryptString.decryptString("b9ced10c2d48e01a01753a3cb003aa23"));
        public static final Type KIND_L = new Type(DecryptString.decryptString("50630f6b730a5f9626c927b61c8df34a"));
        public static final Type KIND_M = new Type(DecryptString.decryptString("fe2b1b31bc3d1955b8ba797048f4ad58cd2574fa6a90388cabce98e41a382232"));
        public static final Type KIND_N = new Type(DecryptString.decryptString("4100c337de15d4322e3736fad3ac8022abb941cd73e21b03a77f70b50f9f0e02"));
        public static final Type KIND_O = new Type(DecryptString.decryptString("8d49df1ee100938c7a27cf2718e9c8a8"));
        public static final Type KIND_P = new Type(DecryptString.decryptString("03bf3d71b0148e1b93b190552f7ce05196da53f3a329f1647302455aac1aeb2d"));
        public static final Type KIND_Q = new Type(DecryptString.decryptString("a1198837a7fe160bbd5c3fe720f6d9e40998646c1000362a5d7ad4e82017d181"));
        public static final Type KIND_R = new Type(DecryptString.decryptString("10ae4c1ac5c9dea4905ecc006df54f09dd74236c8062ef9c6cbb8ffd50a3c21f"));
        public static final Type KIND_S = new Type(DecryptString.decryptString("75cb2d5e6e6a024e72454ed8803811592dfc52ca828ce49e8ec7ec3269d2263c"));
        public static final Type KIND_T = new Type(DecryptString.decryptString("37362e605935c1113c6899e615abc1a561048fc54863fc5cd34a7dfa403f4935"));
        public static final Type KIND_U = new Type(DecryptString.decryptString("7448b483b632febed84d7085214a72e12b5459bc52910ece06df7ced5b35a576"));
        public static final Type KIND_V = new Type(DecryptString.decryptString("da39160fb8af95868903829f2c8adda996da53f3a329f1647302455aac1aeb2d"));
        public static final Type KIND_W = new Type(DecryptString.decryptString("cb38855360dfdcd9f72729b1abc795200097d3a02985a4a0a00e92f25dd0ee00"));
        public static final Type KIND_X = new Type(DecryptString.decryptString("67b8b41341c03f63708a6454f898d0b4bf52372e7cf5562c4d3ca52f79518750"));
        public static final Type KIND_Y = new Type(DecryptString.decryptString("14b53eec9e178125d3079f15e39b7987"));
        /**
         * Copied into a command's content by the PushCommand3(Type) constructor.
         */
        private String value;

        public Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

    }


    /**
     * Short form of the command: content when set, then the command code between two fixed
     * fragments, then the reason only when set. Category, appId and items are left out.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (content != null) {
            stringBuilder.append(content);
        }
        stringBuilder.append(DecryptString.decryptString("4ad56f945a193f38fec0214eb0b2dcbf"));
        stringBuilder.append(commandCode);
        stringBuilder.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        if (reason != null) {
            stringBuilder.append(DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312"));
            stringBuilder.append(reason);
        }
        return stringBuilder.toString();
    }


}
