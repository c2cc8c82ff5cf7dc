/*
 * Generic single-method callback that receives one result value.
 */
package fm.qingting.qtsdk.util;

public interface Callback<Param> {
    void onResult(Param result);
}
