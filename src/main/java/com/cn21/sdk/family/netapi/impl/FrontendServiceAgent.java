/*
 * Performs the family-space login by app: it sends a LoginFamilyByAppRequest built from the stored
 * app key and secret plus the caller's token and device details through the inherited send, and
 * returns the resulting Session. Default timeouts are set in the constructor before the parameters
 * are applied.
 */
package com.cn21.sdk.family.netapi.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.FrontendService;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.request.impl.LoginFamilyByAppRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 家庭空间前台服务相关功能的实现。
 *
 */
public class FrontendServiceAgent extends AbstractService<BasicServiceParams>
      implements FrontendService {
   private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
   private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT;
   private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;

   private String mAppKey;

   private String mAppSecret;

   /**
    * Leaves both the app key and the secret null. They are then passed as null into every login
    * request.
    */
   public FrontendServiceAgent() {
      this(null, null);
   }

   public FrontendServiceAgent(String appKey, String appSecret) {
      mParams = new BasicServiceParams();
      mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
      mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
      mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
      // Timeouts are set on mParams before they are applied, so the defaults take effect for every
      // request this agent sends.
      applyServiceParams(mParams);

      this.mAppKey = appKey;
      this.mAppSecret = appSecret;
   }

   @Override
   public Session loginFamilyByApp(String eAccessToken, String clientType, String model,
         String osFamily, String osVersion,
         String networkAccessMode, String telecomsOperator)
               throws FamilyResponseException, ClientProtocolException, IOException,
               CancellationException {
      return send(new LoginFamilyByAppRequest(
            mAppKey, mAppSecret, eAccessToken, clientType, model,
            osFamily, osVersion, networkAccessMode, telecomsOperator), null);
   }
}
