/*
 * Holds a label, an array of ChainItem values and a state code; the constructor always sets the
 * state to 0 and data to null.
 */
package app.info;

import com.decryptstringmanager.DecryptString;

public class ChainResult{
    private final String label;
    private final byte[] data;
    private final int state;
    private final ChainItem[] items;

    public ChainResult(String label, ChainItem[] items) {
        this.label = label;
        this.data = null;
        this.items = items;
        this.state = 0;
    }

    /**
     * Throws IllegalStateException naming the actual and expected states when they differ. state
     * is final and always 0, so the check in getLabel passes for every instance.
     */
    private void checkState(int expectedState){
        if(expectedState != this.state){
            throw new IllegalStateException(DecryptString.decryptString("b82bf436eba8bb09863854d0f1e4b8d870a31c88d23ce95e12e077c3b95f8f889e2f37cfec745162bda3effb5dfc6dbc") + stateName(this.state) + DecryptString.decryptString("6c27074b615c5ac5ba557827b5f291d928bfb335334b5361bd33d80573af039f") + stateName(expectedState));
        }
    }

    /**
     * Maps 0 and 1 to names and every other code to a fallback name; the names are used only in
     * the exception message.
     */
    private String stateName(int state) {
        switch (state) {
            case 0: return DecryptString.decryptString("0a07fa9abe8b9379b9414613e292709f");
            case 1: return DecryptString.decryptString("06e7ed837529ac651d3340b533f461cd");
            default: return DecryptString.decryptString("f1c02b09c9ffc1c4df90887e6f0b12a7");
        }
    }

    public String getLabel(){
        checkState(0);
        return this.label;
    }

    public ChainItem[] getItems() {
        // Returns the array field itself, so a caller's changes to its elements show through this
        // object; no state check is made here.
        return items;
    }

}
