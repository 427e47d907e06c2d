/*
 * Wraps one deferred MicRecorder.CallbackDelegate notification as a Runnable, so it can be run
 * later; run() hands the stored encoder and payload to the format-change or error dispatcher
 * chosen by kind.
 */
package com.belratro.common.voicerecord;

import android.media.MediaFormat;

public final class CallbackTask
  implements Runnable
{
  public final MicRecorder.CallbackDelegate delegate;
  public final Encoder encoder;
  // 0 delivers a MediaFormat, anything else an Exception.
  public final int kind;
  public final Object payload;
  
  public CallbackTask(MicRecorder.CallbackDelegate paramCallbackDelegate, Encoder paramEncoder, Object paramObject, int paramInt)
  {
    this.kind = paramInt;
    this.delegate = paramCallbackDelegate;
    this.encoder = paramEncoder;
    this.payload = paramObject;
  }
  
  @Override
  public final void run()
  {
    switch (this.kind)
    {
    case 0: 
      // Kind 0 requires a MediaFormat payload and a BaseEncoder, otherwise these casts throw
      // ClassCastException inside run().
      MicRecorder.CallbackDelegate.dispatchFormatChanged(this.delegate, (BaseEncoder)this.encoder, (MediaFormat)this.payload);
      return;
    default: 
      MicRecorder.CallbackDelegate.dispatchError(this.delegate, this.encoder, (Exception)this.payload);
      return;
    }
  }
}
