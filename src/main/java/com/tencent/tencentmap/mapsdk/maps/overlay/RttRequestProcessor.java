/*
 * Sends an encoded request body to a fixed endpoint and returns the result bytes from the decoded
 * response. It returns null when the input is empty or every attempt fails. One lazily created
 * instance is shared through getInstance.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import navsns.RttResponse;

public class RttRequestProcessor
  extends DataProcessor
{
  private static RttRequestProcessor instance = null;
  
  /**
   * synchronized so concurrent first calls create only one instance.
   */
  public static synchronized RttRequestProcessor getInstance()
  {
    if (instance == null) {
      instance = new RttRequestProcessor();
    }
    return instance;
  }
  
  private byte[] extractResult(RttResponse paramRttResponse)
  {
    if (paramRttResponse == null) {
      return null;
    }
    return paramRttResponse.result;
  }
  
  // posts the request up to three times until a response body arrives
  private RttResponse sendRequest(String paramString, byte[] paramArrayOfByte)
  {
    int i = 0;
    while (i < 3) {
      try
      {
        NetResponse localNetResponse = NetManager.getInstance().doPost(paramString, "sosomap navsns", paramArrayOfByte);
        // A null response or body counts as a failed attempt and moves on to the next try; an
        // exception is logged and retried the same way.
        if ((localNetResponse != null) && (localNetResponse.data != null))
        {
          JceDecoder localJceDecoder = new JceDecoder();
          localJceDecoder.setEncoding("UTF-8");
          localJceDecoder.decode(localNetResponse.data);
          // The body is decoded as UTF-8 and the entry named "res" is returned; a failed cast here
          // is caught and retried like any other exception.
          return (RttResponse)localJceDecoder.read("res");
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      i += 1;
    }
    return null;
  }
  
  public String getUrl()
  {
    return "https://traffic.example/rttserverex/";
  }
  
  @Override
  public byte[] postData(byte[] paramArrayOfByte)
  {
    try
    {
      // Null or empty input returns null without a network call.
      if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0)) {
        return null;
      }
      byte[] arrayOfByte = extractResult(sendRequest(getUrl(), paramArrayOfByte));
      return arrayOfByte;
    }
    catch (Throwable localThrowable) {}
    return null;
  }
}
