package com.zalvilio.hbscdemo.http;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.util.AppMethod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginCacheTest {

	@Test
	public void loginReplyIsParsedAndCached() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		JSONObject reply = new JSONObject("{\"Status\":\"200\",\"ACCOUNT\":\"defaultaccountYC\",\"ACCESS_KEY\":\"k1\","
				+ "\"GROUP_NAME\":\"一组\",\"LIST_COLUMN\":[{\"COLUMN_ID\":\"c1\",\"COLUMN_NAME\":\"新闻\",\"COLUMN_CODE\":\"001\"}]}");

		MainPageDataHolder holder = ResponseJson.paresAndCacheLoginResponse(context, reply);

		assertEquals("k1", holder.userMode.getAccess_key());
		assertEquals("一组", holder.userMode.getGroup_name());
		assertEquals("c1", holder.menuItems.get(0).getFragmentTag());
		assertEquals("001", holder.menuItems.get(0).getCode());
		assertEquals(reply.toString(), AppMethod.getLoginCacheJson(context).toString());
	}
}
