/*
 * Its single method passes the context to Preconditions.checkNotNull and logs any Exception from
 * that call under the CrashUtils tag instead of letting it propagate.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import common.Preconditions;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class CrashUtils {

  @ResultIgnorabilityUnspecified
  public static void reportToDropBox(Context context, Throwable t) {
    try {
      Preconditions.checkNotNull(context);
    } catch (Exception ex) {
      Log.e("CrashUtils", "Error adding exception to DropBox!", ex);
    }
  }
}
