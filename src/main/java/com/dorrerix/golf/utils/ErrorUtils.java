/*
 * Turns server error codes into toast messages shown on an Activity and returns the code to the
 * caller. Codes 603 and 604 are handled apart from the rest: when a token is stored, a new
 * LoginRequest is created and its errorNum is returned instead of showing a toast. containsString
 * is the substring check that LoginRequest uses to spot an error reply.
 */
package com.dorrerix.golf.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * 网络请求错误代码提醒
 *
 */
public class ErrorUtils {
	
	/**
	 * 
	 * @param s1 被检查的字符串
	 * @param s2 检查条件
	 * @return s1是否包含s2
	 */
	public static boolean containsString(String s1 ,String s2){
		// Gives the result of String.contains; a null s1 or s2 throws NullPointerException.
		boolean containsflag = false;
		if (s1.contains(s2)) {
			containsflag = true;
		}
		return containsflag;
	}

	/**
	 * 
	 * @param context Activity.this
	 * @param error error错误码
	 * @return errornum
	 */
	public static int LoginResgisterError(Activity context, String error) {

		// A null Activity returns 0 without parsing or showing anything.
		if (context != null) {
			// The stored values are only read by the 603 and 604 cases, to look for a token.
			SpoSaveReadUtils spo = new SpoSaveReadUtils(context);
			// No toast is shown on a finishing Activity; the method then returns 0 instead of the
			// code.
			if (!context.isFinishing()) {
				// error must be decimal digits; other text throws NumberFormatException, which is
				// not caught here.
				switch (Integer.parseInt(error)) {
				// Code 0 and the default case show the same message, so an unknown code looks the
				// same as 0 to the user.
				case 0:
					Toast.makeText(context, "版本错误,请联系客服咨询", Toast.LENGTH_LONG).show();
					break;
				case 100:
					Toast.makeText(context, "评论不存在", Toast.LENGTH_LONG).show();
					break;
				case 101:
					Toast.makeText(context, "非法参数", Toast.LENGTH_LONG).show();
					break;
				case 102:
					Toast.makeText(context, "非法敏感词", Toast.LENGTH_LONG).show();
					break;
				case 103:
					Toast.makeText(context, "类型错误", Toast.LENGTH_LONG).show();
					break;
				// Codes 211 and 510, and 212 and 511, share messages, as do 215 and 322.
				case 211:
					Toast.makeText(context, "非运营状态", Toast.LENGTH_LONG).show();
					break;
				case 212:
					Toast.makeText(context, "正常状态", Toast.LENGTH_LONG).show();
					break;
				case 213:
					Toast.makeText(context, "没有练习场价格信息", Toast.LENGTH_LONG).show();
					break;
				case 214:
					Toast.makeText(context, "场地努力增加中", Toast.LENGTH_LONG).show();
					break;
				case 215:
					Toast.makeText(context, "没有剩余打位", Toast.LENGTH_LONG).show();
					break;
				case 216:
					Toast.makeText(context, "找不到可用球场", Toast.LENGTH_LONG).show();
					break;
				case 217:
					Toast.makeText(context, "练习场没有对应支付类型", Toast.LENGTH_LONG).show();
					break;
				case 300:
					Toast.makeText(context, "订单已取消", Toast.LENGTH_LONG).show();
					break;
				case 301:
					Toast.makeText(context, "已生成的订单", Toast.LENGTH_LONG).show();
					break;
				case 302:
					Toast.makeText(context, "订单已完成", Toast.LENGTH_LONG).show();
					break;
				case 303:
					Toast.makeText(context, "订单等待确认", Toast.LENGTH_LONG).show();
					break;
				case 304:
					Toast.makeText(context, "订单已支付", Toast.LENGTH_LONG).show();
					break;
				case 305:
					Toast.makeText(context, "订单不存在", Toast.LENGTH_LONG).show();
					break;
				case 306:
					Toast.makeText(context, "订单未确认", Toast.LENGTH_LONG).show();
					break;
				case 307:
					Toast.makeText(context, "无效时间", Toast.LENGTH_LONG).show();
					break;
				case 308:
					Toast.makeText(context, "订单已存在", Toast.LENGTH_LONG).show();
					break;
				case 309:
					Toast.makeText(context, "非法产品数量", Toast.LENGTH_LONG).show();
					break;
				case 310:
					Toast.makeText(context, "非法价格", Toast.LENGTH_LONG).show();
					break;
				case 311:
					Toast.makeText(context, "参数为空", Toast.LENGTH_LONG).show();
					break;
				case 312:
					Toast.makeText(context, "取消时间超过了指定时间", Toast.LENGTH_LONG).show();
					break;
				case 313:
					Toast.makeText(context, "取消订单没有按时间倒序取消", Toast.LENGTH_LONG).show();
					break;
				case 314:
					Toast.makeText(context, "非法人数", Toast.LENGTH_LONG).show();
					break;
				case 315:
					Toast.makeText(context, "卡不存在", Toast.LENGTH_LONG).show();
					break;
				case 316:
					Toast.makeText(context, "活动不存在", Toast.LENGTH_LONG).show();
					break;
				case 317:
					Toast.makeText(context, "库存不足", Toast.LENGTH_LONG).show();
					break;
				case 318:
					Toast.makeText(context, "重复交易", Toast.LENGTH_LONG).show();
					break;
				case 319:
					Toast.makeText(context, "教练没有找到", Toast.LENGTH_LONG).show();
					break;
				case 320:
					Toast.makeText(context, "教练已经被预约", Toast.LENGTH_LONG).show();
					break;
				case 321:
					Toast.makeText(context, "教练没有排班", Toast.LENGTH_LONG).show();
					break;
				case 322:
					Toast.makeText(context, "没有剩余打位", Toast.LENGTH_LONG).show();
					break;
				case 323:
					Toast.makeText(context, "没有球场价格信息", Toast.LENGTH_LONG).show();
					break;
				case 324:
					Toast.makeText(context, "找不到球场", Toast.LENGTH_LONG).show();
					break;
				case 325:
					Toast.makeText(context, "场地不支持无限畅打", Toast.LENGTH_LONG).show();
					break;
				case 326:
					Toast.makeText(context, "没有公告", Toast.LENGTH_LONG).show();
					break;
				case 327:
					Toast.makeText(context, "没有教学信息", Toast.LENGTH_LONG).show();
					break;
				case 328:
					Toast.makeText(context, "存在未支付的教学订单", Toast.LENGTH_LONG).show();
					break;
				case 329:
					Toast.makeText(context, "您只能预订已存在教学订单中最晚预约时间之后的时间段", Toast.LENGTH_LONG).show();
					break;
				case 330:
					Toast.makeText(context, "找不到课程信息", Toast.LENGTH_LONG).show();
					break;
				case 331:
					Toast.makeText(context, "订单未完成", Toast.LENGTH_LONG).show();
					break;
				case 332:
					Toast.makeText(context, "教练类型没有找到", Toast.LENGTH_LONG).show();
					break;
				case 410:
					Toast.makeText(context, "支付类型不存在", Toast.LENGTH_LONG).show();
					break;
				case 411:
					Toast.makeText(context, "找不到支付类型", Toast.LENGTH_LONG).show();
					break;
				case 412:
					Toast.makeText(context, "非法支付类型", Toast.LENGTH_LONG).show();
					break;
				case 413:
					Toast.makeText(context, "卡内余额不足", Toast.LENGTH_LONG).show();
					break;
				case 414:
					Toast.makeText(context, "金币余额不足", Toast.LENGTH_LONG).show();
					break;
				case 415:
					Toast.makeText(context, "无法验证银联支付", Toast.LENGTH_LONG).show();
					break;
				case 416:
					Toast.makeText(context, "用户没有持卡信息", Toast.LENGTH_LONG).show();
					break;
				case 417:
					Toast.makeText(context, "该练习场不支持此教学卡支付", Toast.LENGTH_LONG).show();
					break;
				case 418:
					Toast.makeText(context, "教学卡已冻结", Toast.LENGTH_LONG).show();
					break;
				case 510:
					Toast.makeText(context, "非运营状态", Toast.LENGTH_LONG).show();
					break;
				case 511:
					Toast.makeText(context, "正常状态", Toast.LENGTH_LONG).show();
					break;
				case 512:
					Toast.makeText(context, "找不到产品", Toast.LENGTH_LONG).show();
					break;
				case 600:
					Toast.makeText(context, "用户名为空", Toast.LENGTH_LONG).show();
					break;
				case 601:
					Toast.makeText(context, "密码为空", Toast.LENGTH_LONG).show();
					break;
				case 602:
					Toast.makeText(context, "用户已经存在", Toast.LENGTH_LONG).show();
					break;
				case 603:
					// A stored token that is not empty text (a null also counts) leads to a fresh
					// login attempt instead of a toast.
					if (!"".equals(spo.ReadToken())){
						LoginRequest login = new LoginRequest(context);
						// This return skips the final return, so the caller gets the
						// LoginRequest's errorNum rather than 603.
						return login.errorNum();
					} else {
						Toast.makeText(context, "用户没有找到", Toast.LENGTH_LONG).show();
						// Without a stored token, this case toasts and then reaches the common
						// return of 603.
						break;
					}
				case 604:
					// Same token test as 603, and likewise returns the LoginRequest's errorNum
					// when a token is stored.
					if (!"".equals(spo.ReadToken())){
						LoginRequest login = new LoginRequest(context);
						return login.errorNum();
					} else {
						Toast.makeText(context, "TOKEN没有找到", Toast.LENGTH_LONG).show();
					}
					// The break sits outside the if/else here, but only the else branch reaches
					// it, since the other branch has already returned.
					break;
				case 605:
					Toast.makeText(context, "无效手机号", Toast.LENGTH_LONG).show();
					break;
				case 606:
					Toast.makeText(context, "用户标示符为空", Toast.LENGTH_LONG).show();
					break;
				case 607:
					Toast.makeText(context, "无效验证码", Toast.LENGTH_LONG).show();
					break;
				case 608:
					Toast.makeText(context, "添加收货地址失败", Toast.LENGTH_LONG).show();
					break;
				case 609:
					Toast.makeText(context, "未找到收货地址", Toast.LENGTH_LONG).show();
					break;
				case 610:
					Toast.makeText(context, "用户已经拥有初级教学卡", Toast.LENGTH_LONG).show();
					break;
				case 611:
					Toast.makeText(context, "未知错误", Toast.LENGTH_LONG).show();
					break;
				case 612:
					Toast.makeText(context, "版本错误", Toast.LENGTH_LONG).show();
					break;
				case 700:
					Toast.makeText(context, "抽奖活动过期", Toast.LENGTH_LONG).show();
					break;
				case 701:
					Toast.makeText(context, "用户已经抽过奖", Toast.LENGTH_LONG).show();
					break;
				case 800:
					Toast.makeText(context, "参数转换失败", Toast.LENGTH_LONG).show();
					break;
				case 803:
					Toast.makeText(context, "获取天气信息失败", Toast.LENGTH_LONG).show();
					break;
				// 10000 is handled like the server codes, so a caller can pass it through the same
				// path to toast a connection error.
				case 10000:
					Toast.makeText(context, "网络连接出错", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(context, "版本错误,请联系客服咨询", Toast.LENGTH_LONG).show();
					break;
				}
				// The string is parsed again here; for example "305" toasts its message and
				// returns 305.
				return Integer.parseInt(error);
			} else {
				// Returns 0, the same value as code 0 and as a null Activity, so callers cannot
				// tell these cases apart by the result.
				return 0;
			}
		} else {
			return 0;
		}

	}

}
