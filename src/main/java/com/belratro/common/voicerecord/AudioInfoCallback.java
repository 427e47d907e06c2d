/*
 * Routes a MediaCodecInfo array to one of two static AudioRecordHelper handlers, picked by the
 * kind fixed at construction: kind 0 goes to onPrimaryCodecInfos and every other value, such as 1
 * or -1, to onSecondaryCodecInfos.
 */
package com.belratro.common.voicerecord;

import android.media.MediaCodecInfo;

public final class AudioInfoCallback
  implements Utils.Callback
{
  // Selects which AudioRecordHelper handler receives the codec list.
  public final int kind;
  public final AudioRecordHelper helper;
  
  public AudioInfoCallback(AudioRecordHelper helper, int paramInt)
  {
    this.kind = paramInt;
    this.helper = helper;
  }
  
  @Override
  public final void onResult(MediaCodecInfo[] paramArrayOfMediaCodecInfo)
  {
    switch (this.kind)
    {
    default: 
      AudioRecordHelper.onSecondaryCodecInfos(this.helper, paramArrayOfMediaCodecInfo);
      return;
    case 0: 
      AudioRecordHelper.onPrimaryCodecInfos(this.helper, paramArrayOfMediaCodecInfo);
      return;
    }
  }
}
