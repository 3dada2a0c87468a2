/*
 * Tests the WeChat plugin. Each share is logged under the WeChat tag, and its reply comes back as
 * an intent for the app's WXEntryActivity. relayReply builds that activity so its handler shows a
 * toast and, for Unity callers, sends a UnityPlayer message. The tests cover the demo screen's two
 * posts, each kind of Unity share with thumbnails served over local HTTP, both WXEntryActivity
 * classes with every reply code and a request, and the event broadcast.
 */
package com.evrobex.android.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrobex.android.WeixinDemoActivity;
import com.dalrera.princess.R;
import com.dalrera.princess.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.unity3d.player.UnityPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeixinTest {

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** Waits for WeChat's reply to the caller's last share and hands it to the caller's relay. */
	private static Activity relayReply(Activity caller) throws InterruptedException {
		// getNextStartedActivity takes the oldest intent the caller started. The loop polls for it
		// up to 500 times at 10 ms each, about 5 s.
		Intent reply = shadowOf(caller).getNextStartedActivity();
		for (int i = 0; i < 500 && reply == null; i++) {
			Thread.sleep(10);
			reply = shadowOf(caller).getNextStartedActivity();
		}
		// If no reply came in time, reply is still null and this line fails.
		assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());
		return Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
	}

	private static String lastShare() {
		List<String> shares = logs("WeChat");
		return shares.get(shares.size() - 1);
	}

	private static String lastUnity() {
		List<String> sent = logs("UnityPlayer");
		return sent.get(sent.size() - 1);
	}

	@Test
	public void demoScreenPostsTextAndLink() throws Exception {
		WeixinDemoActivity activity = Robolectric.setupActivity(WeixinDemoActivity.class);
		// Setting up the demo screen initialises the plugin, which logs its success.
		assertTrue(logs("unity").contains("====> init plugin : true"));

		activity.findViewById(R.id.btn_post_text).performClick();
		Activity relay = relayReply(activity);
		// The transaction is the share kind followed by digits, and the demo's text share has no
		// title.
		assertTrue(lastShare().matches("share text\\d+ from " + WeixinDemoActivity.APP_ID + " to scene 1: text "
				+ WeixinDemoActivity.TEXT_MESSAGE + ", title null, description .*"));
		assertEquals("发送信息成功", ShadowToast.getTextOfLatestToast());
		// The relay finishes once it has handled the reply.
		assertTrue(relay.isFinishing());

		activity.findViewById(R.id.btn_post_link).performClick();
		relayReply(activity);
		assertTrue(lastShare().matches("share webpage\\d+ .* to scene 1: webpage " + WeixinDemoActivity.LINK_URL
				+ ", title " + WeixinDemoActivity.LINK_TITLE + ", description " + WeixinDemoActivity.LINK_CONTENT
				+ ", thumb 0x0"));
		// The demo screen's replies never reach Unity.
		assertTrue(logs("UnityPlayer").isEmpty());
	}

	@Test
	public void unitySharesEachKindAndGetsTheReplies() throws Exception {
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// Port 0 lets the system pick a free port, which is read back just below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/thumb.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png";
		try {
			Activity activity = Robolectric.setupActivity(Activity.class);
			UnityPlayer.currentActivity = activity;
			WeixinUnityInterface.debugMode = false;
			assertTrue(WeixinUnityInterface.wxInitApp("wx-unity"));
			assertTrue(WeixinUnityInterface.wxIsSupportApi());

			WeixinUnityInterface.wxSendText("hello");
			relayReply(activity);
			assertTrue(lastShare().contains(" to scene 1: text hello, "));
			WeixinUnityInterface.wxSendImage(url);
			relayReply(activity);
			// The 300x200 picture fetched from the URL arrives as a 150x150 thumbnail.
			assertTrue(lastShare().endsWith("image " + url + ", title null, description null, thumb 150x150"));
			WeixinUnityInterface.wxSendLinkWithImageURL("http://127.0.0.1/page", url, "标题", "说明");
			relayReply(activity);
			assertTrue(lastShare().endsWith("webpage http://127.0.0.1/page, title 标题, description 说明, thumb 150x150"));
			WeixinUnityInterface.wxSendLinkWithImageData("http://127.0.0.1/page", png.toByteArray(), "标题", "说明");
			relayReply(activity);
			// Image bytes passed in directly keep their 300x200 size as the thumbnail.
			assertTrue(lastShare().endsWith("thumb 300x200"));
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave it running.
			server.stop(0);
		}
		String reply = "WXManager.OnWXResponse: resp#0#发送信息成功";
		// Each of the four shares sends Unity one resp#errCode#text message, with errCode 0 here.
		assertEquals(Arrays.asList(reply, reply, reply, reply), logs("UnityPlayer"));
	}

	@Test
	public void bothRelaysForwardRepliesAndRequests() {
		WeixinUnityInterface.wxInitApp("wx-relay", Robolectric.setupActivity(Activity.class));
		WeixinUnityInterface.debugMode = false;
		WeixinUnityInterface.showToast = true;
		// Codes and texts pair by index. -3 is not one of the ErrCode constants and gets 未知错误.
		int[] codes = {0, -2, -4, -3};
		String[] texts = {"发送信息成功", "用户取消", "发生错误, 发送失败", "未知错误"};
		// Both relay classes, in two packages, must answer identically.
		for (Class<? extends Activity> relay : Arrays.asList(WXEntryActivity.class,
				com.evrobex.android.wxapi.WXEntryActivity.class)) {
			for (int i = 0; i < codes.length; i++) {
				Activity activity = Robolectric.buildActivity(relay,
						new Intent().putExtra(WXApiStandIn.EXTRA_ERR_CODE, codes[i])).setup().get();
				assertTrue(activity.isFinishing());
				assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
				assertEquals("WXManager.OnWXResponse: resp#" + codes[i] + "#" + texts[i], lastUnity());
			}
			// An intent with EXTRA_TYPE but no EXTRA_ERR_CODE is read as a request from WeChat and
			// reaches Unity as req#type#transaction.
			Activity activity = Robolectric.buildActivity(relay, new Intent()
					.putExtra(WXApiStandIn.EXTRA_TYPE, 4).putExtra(WXApiStandIn.EXTRA_TRANSACTION, "show1")).setup().get();
			assertTrue(activity.isFinishing());
			assertEquals("WXManager.OnWXResponse: req#4#show1", lastUnity());
		}
	}

	@Test
	public void eventReceiverHandlesWeChatBroadcasts() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(WXApiStandIn.ACTION_WX_EVENT).putExtra(WXApiStandIn.EXTRA_ERR_CODE, -2));
		// Idling the main looper delivers the broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("unity").contains("======>Get Response: 用户取消"));
		assertTrue(logs("unity").contains("======>On Recieve Event: com.dalrera.princess"));

		// Clearing the logs keeps the first broadcast's lines from satisfying the next check.
		ShadowLog.clear();
		// With neither a reply code nor a request type, the receiver does not log the package
		// line.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WXApiStandIn.ACTION_WX_EVENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logs("unity").contains("======>On Recieve Event: com.dalrera.princess"));
	}
}
