/*
 * Declares a one-method callback that receives one b block per call.
 */
package com.android.dx.access;

import com.android.dx.d.b.b;

public interface Callback {

  void visit(b block);

}
