/*
 * Packs and unpacks the two required arguments of the LMRA not-okay screen: an integer lmraId and
 * a non-null int array, questionIdArray. On the receiving side fromBundle checks both and throws
 * IllegalArgumentException for a missing key or a null array. On the sending side Builder enforces
 * the same null rule. toBundle writes whichever entries the map holds back under the same keys.
 * equals and hashCode compare the array by its contents, so two separately built arrays with the
 * same elements count as equal.
 */
package be.ixdarel.qshe.ui.main.lmra.notokay;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class LmraNotOkayFragmentArgs implements NavArgs {
    /**
     * Maps each argument name to its value: an Integer for lmraId and an int[] for
     * questionIdArray.
     */
    private final HashMap arguments = new HashMap();

    private LmraNotOkayFragmentArgs() {
    }

    private LmraNotOkayFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    /**
     * lmraId is checked first, so a Bundle missing both keys reports lmraId. For example, lmraId=3
     * with questionIdArray {4, 9} gives an object whose getters return 3 and that array.
     */
    public static LmraNotOkayFragmentArgs fromBundle(Bundle bundle) {
        LmraNotOkayFragmentArgs lmraNotOkayFragmentArgs = new LmraNotOkayFragmentArgs();
        bundle.setClassLoader(LmraNotOkayFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("lmraId")) {
            lmraNotOkayFragmentArgs.arguments.put("lmraId", Integer.valueOf(bundle.getInt("lmraId")));
            // A key that is present but holds null passes this check and is rejected a few lines
            // below with a different message.
            if (!bundle.containsKey("questionIdArray")) {
                throw new IllegalArgumentException("Required argument \"questionIdArray\" is missing and does not have an android:defaultValue");
            }
            // Bundle.getIntArray also returns null when the stored value is not an int array, so
            // that case ends in the null-value exception too.
            int[] questionIdArray = bundle.getIntArray("questionIdArray");
            if (questionIdArray != null) {
                lmraNotOkayFragmentArgs.arguments.put("questionIdArray", questionIdArray);
                return lmraNotOkayFragmentArgs;
            } else {
                throw new IllegalArgumentException("Argument \"questionIdArray\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"lmraId\" is missing and does not have an android:defaultValue");
        }
    }

    public int getLmraId() {
        return ((Integer) this.arguments.get("lmraId")).intValue();
    }

    /**
     * Returns the stored array itself, so any change a caller makes to it also shows in this
     * object and in later toBundle output.
     */
    public int[] getQuestionIdArray() {
        return (int[]) this.arguments.get("questionIdArray");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("lmraId")) {
            bundle.putInt("lmraId", ((Integer) this.arguments.get("lmraId")).intValue());
        }
        if (this.arguments.containsKey("questionIdArray")) {
            bundle.putIntArray("questionIdArray", (int[]) this.arguments.get("questionIdArray"));
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LmraNotOkayFragmentArgs lmraNotOkayFragmentArgs = (LmraNotOkayFragmentArgs) obj;
        // This one condition rejects any mismatch in lmraId presence, lmraId value or array
        // presence before the array contents are compared.
        if (this.arguments.containsKey("lmraId") != lmraNotOkayFragmentArgs.arguments.containsKey("lmraId") || getLmraId() != lmraNotOkayFragmentArgs.getLmraId() || this.arguments.containsKey("questionIdArray") != lmraNotOkayFragmentArgs.arguments.containsKey("questionIdArray")) {
            return false;
        }
        // Arrays.equals compares element by element, so {1, 2} matches a separate {1, 2} but not
        // {2, 1}.
        if (getQuestionIdArray() != null) {
            if (Arrays.equals(getQuestionIdArray(), lmraNotOkayFragmentArgs.getQuestionIdArray())) {
                return true;
            }
        } else if (lmraNotOkayFragmentArgs.getQuestionIdArray() == null) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 combination. For example, lmraId 2 with an empty array
        // gives (2 + 31) * 31 + Arrays.hashCode(new int[0]) = 1023 + 1 = 1024.
        return ((getLmraId() + 31) * 31) + Arrays.hashCode(getQuestionIdArray());
    }

    public String toString() {
        return "LmraNotOkayFragmentArgs{lmraId=" + getLmraId() + ", questionIdArray=" + getQuestionIdArray() + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Both required values come in here. A null array throws before build can run, although
         * lmraId has already been put into this builder's map by then.
         */
        public Builder(int i, int[] iArr) {
            this.arguments.put("lmraId", Integer.valueOf(i));
            if (iArr != null) {
                this.arguments.put("questionIdArray", iArr);
                return;
            }
            throw new IllegalArgumentException("Argument \"questionIdArray\" is marked as non-null but was passed a null value.");
        }

        /**
         * Takes over an existing instance's entries, so its lmraId and array can be changed
         * through the setters before building again.
         */
        public Builder(LmraNotOkayFragmentArgs lmraNotOkayFragmentArgs) {
            this.arguments.putAll(lmraNotOkayFragmentArgs.arguments);
        }

        /**
         * The new instance copies this map's entries, but the array object itself is shared
         * between the builder and the built instance.
         */
        public LmraNotOkayFragmentArgs build() {
            return new LmraNotOkayFragmentArgs(this.arguments);
        }

        public Builder setLmraId(int i) {
            this.arguments.put("lmraId", Integer.valueOf(i));
            return this;
        }

        /**
         * Applies the same null check as the constructor, so a null array never enters this
         * builder.
         */
        public Builder setQuestionIdArray(int[] iArr) {
            if (iArr != null) {
                this.arguments.put("questionIdArray", iArr);
                return this;
            }
            throw new IllegalArgumentException("Argument \"questionIdArray\" is marked as non-null but was passed a null value.");
        }

        public int getLmraId() {
            return ((Integer) this.arguments.get("lmraId")).intValue();
        }

        public int[] getQuestionIdArray() {
            return (int[]) this.arguments.get("questionIdArray");
        }
    }
}
