/*
 * Shows one of seven fixed help pages for booking, buying and playing, chosen by the integer
 * intent extra "chooseType" read once in onCreate. The layout holds seven LinearLayout sections
 * plus a shared title bar. Each page method sets all seven sections, so exactly one is visible,
 * then writes a centre title and hard-coded text into that section's views. All view fields and
 * the back-button handler are bound by xUtils annotations, so injection must finish before any
 * page method runs.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;

/**
 * xUtils reads this annotation during ViewUtils.inject and sets it as the content view, so the
 * views below exist only after injection.
 */
@ContentView(R.layout.activity_usehelpdatails)
public class UseHelpDetailsActivity extends BaseStatisticsFragmentActivity {
	/**
	 * Shared title bar: the centre view gets each page's heading, the left view acts as the back
	 * button, and the right view is hidden for every page.
	 */
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;

	/**
	 * Section for chooseType 1, shown by getPayCourse: two heading/body pairs, one for buying
	 * online and one for buying by phone.
	 */
	@ViewInject(R.id.details_payCourse)
	private LinearLayout details_payCourse;
	@ViewInject(R.id.payCourse_title1)
	private TextView payCourse_title1;
	@ViewInject(R.id.payCourse_course1)
	private TextView payCourse_course1;
	@ViewInject(R.id.payCourse_title2)
	private TextView payCourse_title2;
	@ViewInject(R.id.payCourse_course2)
	private TextView payCourse_course2;

	/**
	 * Section for chooseType 2, shown by getCardalive: an intro line followed by three
	 * heading/body pairs.
	 */
	@ViewInject(R.id.details_cardalive)
	private LinearLayout details_cardalive;
	@ViewInject(R.id.cardalive_course)
	private TextView cardalive_course;
	@ViewInject(R.id.cardalive_title1)
	private TextView cardalive_title1;
	@ViewInject(R.id.cardalive_course1)
	private TextView cardalive_course1;
	@ViewInject(R.id.cardalive_title2)
	private TextView cardalive_title2;
	@ViewInject(R.id.cardalive_course2)
	private TextView cardalive_course2;
	@ViewInject(R.id.cardalive_title3)
	private TextView cardalive_title3;
	@ViewInject(R.id.cardalive_course3)
	private TextView cardalive_course3;

	/**
	 * Section for chooseType 3, shown by getActivityOnline: a single body view holding the whole
	 * numbered list.
	 */
	@ViewInject(R.id.details_activityonline)
	private LinearLayout details_activityonline;
	@ViewInject(R.id.activityonline_course)
	private TextView activityonline_course;

	/**
	 * Section for chooseType 4, shown by getPracticeteach: booking steps, then the on-site steps
	 * for a lesson.
	 */
	@ViewInject(R.id.details_practiceteach)
	private LinearLayout details_practiceteach;
	@ViewInject(R.id.practiceteach_title1)
	private TextView practiceteach_title1;
	@ViewInject(R.id.practiceteach_course1)
	private TextView practiceteach_course1;
	@ViewInject(R.id.practiceteach_title2)
	private TextView practiceteach_title2;
	@ViewInject(R.id.practiceteach_course2)
	private TextView practiceteach_course2;

	/**
	 * Section for chooseType 5, shown by getPracticeplay: booking steps, then the on-site steps
	 * for practising alone.
	 */
	@ViewInject(R.id.details_practiceplay)
	private LinearLayout details_practiceplay;
	@ViewInject(R.id.practiceplay_title1)
	private TextView practiceplay_title1;
	@ViewInject(R.id.practiceplay_course1)
	private TextView practiceplay_course1;
	@ViewInject(R.id.practiceplay_title2)
	private TextView practiceplay_title2;
	@ViewInject(R.id.practiceplay_course2)
	private TextView practiceplay_course2;

	/**
	 * Section for chooseType 7, shown by getPlaywarn: one body view with an intro and twenty
	 * numbered tips.
	 */
	@ViewInject(R.id.details_playwarn)
	private LinearLayout details_playwarn;
	@ViewInject(R.id.playwarn_content)
	private TextView playwarn_content;

	/**
	 * Section for chooseType 6, shown by getHowtoplay: booking steps, then the on-course steps.
	 */
	@ViewInject(R.id.details_howtoplay)
	private LinearLayout details_howtoplay;
	@ViewInject(R.id.howtoplay_title1)
	private TextView howtoplay_title1;
	@ViewInject(R.id.howtoplay_course1)
	private TextView howtoplay_course1;
	@ViewInject(R.id.howtoplay_title2)
	private TextView howtoplay_title2;
	@ViewInject(R.id.howtoplay_course2)
	private TextView howtoplay_course2;

	/**
	 * Page selector from the launching intent. It is -1 when the extra is absent, and that value
	 * matches no case.
	 */
	private int chooseType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills every @ViewInject field and registers the @OnClick handler. Until this runs the
		// fields are null, so the title setup and page calls must stay below it.
		ViewUtils.inject(activity);

		// The left title view is used as a back control, and its click calls onClik, which
		// finishes the activity.
		custom_title_left.setText("返回");
		coustom_title_right.setVisibility(View.GONE);

		// Mapping: 1 course purchase, 2 card activation, 3 activity sign-up, 4 practice-range
		// lesson, 5 practice-range play, 6 how to play 18 holes, 7 18-hole tips. Note that 6 and 7
		// are not in the same order as the methods below.
		chooseType = getIntent().getIntExtra("chooseType", -1);
		switch (chooseType) {
		case 1:
			getPayCourse();
			break;
		case 2:
			getCardalive();
			break;
		case 3:
			getActivityOnline();
			break;
		case 4:
			getPracticeteach();
			break;
		case 5:
			getPracticeplay();
			break;
		case 6:
			getHowtoplay();
			break;
		case 7:
			getPlaywarn();
			break;
		// For -1 or any unknown value, no page method runs. Every section keeps the visibility set
		// in the layout XML, and the centre title is left unchanged.
		default:
			break;
		}
	}

	/**
	 * Shows only the 18-hole tips section and sets its title and text. Like every page method it
	 * sets all seven sections' visibility, so calling it after another page cleanly switches
	 * pages; the order of the setVisibility calls does not matter.
	 */
	public void getPlaywarn() {
		details_cardalive.setVisibility(View.GONE);
		details_payCourse.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.GONE);
		details_practiceteach.setVisibility(View.GONE);
		details_practiceplay.setVisibility(View.GONE);
		details_howtoplay.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.VISIBLE);

		coustom_title_centre.setText("18洞球场打球注意事项");

		// One long concatenated string. Each tip after the intro starts with "\n\r" so it begins
		// on a new line in the TextView.
		playwarn_content
				.setText("在练习场打过一段时间后，就会有下场打个18洞的欲望，不要怕下场打球，真正的乐趣在于漫步於广大的球场，呼吸清凉的空气，脚踏着草皮，真是舒服啊。"
						+ "\n\r1.  初学者当然要约懂得打球的朋友一起下场打，慢慢进入状况。"
						+ "\n\r2.  要穿标准高球鞋，男士要有腰带，上衣不能随意放出来，要放进裤腰带里。"
						+ "\n\r3.  牛仔裤是不准下场的，一般球场除了牛仔裤，其他长短裤不限制，有些球场要求裤子的口袋要在两侧，不能像牛仔裤那种直插袋，在中国的球场就没这么严格。"
						+ "\n\r4.  在开球时间前30分钟要到球场，准备下场。在前台确认预定姓名，拿卡及衣物箱钥匙，更衣换鞋的动作在15分钟完成。在出发室等候球僮安排编组下场，可从前9洞下场或从后9洞下场均可。"
						+ "\n\r5.  新手下场，建议早上一大早开球，因为新手打球，会用掉比较多的时间（球不是跑直线滴），早点开球，不会因为后面其他组在等您，影响您的打球。"
						+ "\n\r6.  下场基本第一条就是快走慢打，走路要快，赶上上一组，打球慢打，才能把练习场学的打出来（但是打完球就该走开了，别一直站在那里都不动了，也不好），随时向后看看有没有堵住下一组球手。"
						+ "\n\r7.  因初次下场难免会追球猛打，速度快不了，往往塞球道，造成新球友打球压力大，可在下洞开球时让后组球员先行通过，来减轻新球员的打击压力。"
						+ "\n\r8.  到达开球台时，抽签依序打击（开球台注意事项，开球台分有蓝Tee、黑Tee、白Tee、红Tee，一般业余选手在白Tee开球，红Tee为女士、小姐开球区，蓝Tee、黑Tee 为职业选手开球区）。"
						+ "\n\r9.  开球时Tee架不可超出两个Tee座之对角线外，否则罚二杆。两个Tee座，对角直线后方二支铁杆长的范围都是正确，开球位置超出此区打击无效并罚杆处罚。"
						+ "\n\r10.  在Tee台开球不一定要拿1号木杆开球，可选用一支最稳定的球杆开球（铁杆、木杆均可）。"
						+ "\n\r11.  球道：球道有很多变化之地形、地物、障碍等。常见的障碍有长草区、树木区、沙坑、水池、OB出界等长草区、沙坑区、树林区均可救球，不罚杆。"
						+ "\n\r12.  打入水池时球看不见或不能再打击，将重新抛球，罚1杆，打出界OB罚两杆。"
						+ "\n\r13.  一般在练习场打球和在球场打球不一样。因为练习场场地硬而平顺，设起浮地形、球场场地为软地不规则地形，初下场的球员往往不能适应，方向感也容易迷失，故常有看西击北。"
						+ "\n\r14.  上果岭推杆要所有组员都上果岭后才能依最远者先推、顺序打击。直到每位球员都打进洞内，才能往下一洞打击。如果球在果岭外围而不是长草，也可用推杆打击到果岭区。"
						+ "\n\r15.  果岭上推杆不需要浪费时间，新手是看不懂球线的，听球僮的，常常新手用很多时间在果岭上，影响下一组的球友，这是不必要的。"
						+ "\n\r16.  用练习场的八成力打球，您会很舒服，很多新手一下场，哇哇哇，球道这么长，狠命的打，一点乐趣都没有，会一塌糊涂。"
						+ "\n\r17.  懂得看记分卡，对于想破100的球手，记分卡里面的讯息很重要。"
						+ "\n\r18.  放松心情来打，一边欣赏球场，18洞 6500码，您又不是直线球，大概要走8公里，4个小时。"
						+ "\n\r19.  不建议新手在周末打球，人太多了，一般每组间隔5分钟-7分钟，您会打的不开心，尽量安排平日下场，又打早球，有时球场就一，二组球手，那就很舒服了。"
						+ "\n\r20.  您可以一边打球，一边和球僮聊聊，大多球僮很不错，懂的规矩蛮多。");

	}

	/**
	 * Shows only the how-to-play section. Its first body covers ten booking steps and its second
	 * covers ten on-course steps, filled heading first, then body, for each pair.
	 */
	public void getHowtoplay() {
		details_cardalive.setVisibility(View.GONE);
		details_payCourse.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.GONE);
		details_practiceteach.setVisibility(View.GONE);
		details_practiceplay.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.GONE);
		details_howtoplay.setVisibility(View.VISIBLE);

		coustom_title_centre.setText("如何去18洞球场打球");

		// The first body starts with two spaces before "1)", unlike the other pages, so its first
		// line is indented slightly more.
		howtoplay_title1.setText("1.  在线预定球场球位");
		howtoplay_course1
				.setText("  1)  在Apple Store或各大安卓应用市场中免费下载悦杆APP；"
						+ "\n\r2)  注册成为悦杆APP用户；"
						+ "\n\r3)  进入APP“球场预定”板块；"
						+ "\n\r4)  选择您准备去打球的球场（APP将为您提供多重排序，包括推荐场地、距离最近、预约最多、评分最高，您可以按需选择球场）；"
						+ "\n\r5)  您可以选择界面下方的地区、日期、时间（如果您未打开定位，APP默认地区为北京，您可以手动选择其他地区；如果您已经打开定位，APP将自动定位您所在位置；请您至少提前24小时预定）；"
						+ "\n\r6)  选好球场，点击“确定”，进入填写订单界面，您可以添加多个打球人姓名，同时为朋友预定（如果您是学员，您可以享受学员权益，但您的球友需要按APP所标识价格进行付费）；"
						+ "\n\r7)  核对预定信息无误后，点击“确认并预约”（请您预留准确的联系电话，以便球场前台核实身份）；"
						+ "\n\r8)  预定成功后进入“下单成功”界面，点击“立即去付款”；"
						+ "\n\r9)  进入“在线支付”界面，您可以选择“金币支付”或“在线支付”（提供银联卡、支付宝和微信支付）；"
						+ "\n\r10)  支付完成后，您将会收到预定成功的短信，请您准时下场打球（平日取消须提前24小时，节假日取消须提前48小时，如有任何问题请您咨询400-000-0000）。");

		howtoplay_title2.setText("2.  球场打球");
		// Item 2's self-drive note is joined with a plain space rather than "\n\r", so it
		// continues on the same line as item 2.
		howtoplay_course2.setText("1)  为确保准时开球，请您提前30分钟到达球场；"
				+ "\n\r2)  到达球场门口，球僮给您卸球包，将球包牌交给您，球僮将把球包送到球车上；"
				+ " 如果您是自驾车，请您先驾车到球场门口，卸下球包，领取球包牌，再驾车到停车场停放（一般球场可以免费停车）；"
				+ "\n\r3)  请您到前台确认预定姓名，凭球包牌换取消费卡，领取衣物箱钥匙；"
				+ "\n\r 4)  您可以在球场会所更换下场的高尔夫服装；"
				+ "\n\r5)  球僮将指引您前去放置球包的球车；"
				+ "\n\r6)  进入发球台，开始打球；"
				+ "\n\r7)  打球完毕后，持消费卡到前台核对时间，并领取球包牌；"
				+ "\n\r8)  回到球场会所更换便装（您还可以根据情况在淋浴冲澡）；"
				+ "\n\r9)  到领包处凭球包牌换取球包，完成本次打球消费（球僮将会把球包送到您指定的位置）；"
				+ "\n\r10)  最后请您在悦杆APP上，对本次球场服务进行评价。");
	}

	/**
	 * Shows only the practice-play section. Its content mirrors getHowtoplay, with the practice
	 * range in place of the course and nine on-site steps instead of ten.
	 */
	public void getPracticeplay() {
		details_cardalive.setVisibility(View.GONE);
		details_payCourse.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.GONE);
		details_practiceteach.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.GONE);
		details_practiceplay.setVisibility(View.VISIBLE);
		details_howtoplay.setVisibility(View.GONE);

		coustom_title_centre.setText("如何去练习场学球-练习");

		practiceplay_title1.setText("1.  在线预定练习场打位");
		practiceplay_course1
				.setText("1)  在Apple Store或各大安卓应用市场中免费下载悦杆APP；"
						+ "\n\r2)  注册成为悦杆APP用户；"
						+ "\n\r3)  进入APP“练习场自学”板块；"
						+ "\n\r4)  选择您准备去打球的练习场（APP将为您提供多重排序，包括推荐场地、距离最近、预约最多、评分最高，您可以按需选择练习场）；"
						+ "\n\r5)  您可以选择界面下方的地区、日期、时间（如果您未打开定位，APP默认地区为北京，您可以手动选择其他地区；如果您已经打开定位，APP将自动定位您所在位置；请您至少提前24小时预定）；"
						+ "\n\r 6)  选好练习场，点击“确定”，进入填写订单界面，您可以添加多个打球人姓名，同时为朋友预定（如果您是学员，您可以享受学员权益，但您的球友需要按APP所标识价格进行付费）；"
						+ "\n\r7)  核对预定信息无误后，点击“确认并预约”（请您预留准确的联系电话，以便练习场前台核实身份）；"
						+ "\n\r8)  预定成功后进入“下单成功”界面，点击“立即去付款”；"
						+ "\n\r9)  进入“在线支付”界面，您可以选择“金币支付”或“在线支付”（提供银联卡、支付宝和微信支付）；"
						+ "\n\r10)  支付完成后，您将会收到预定成功的短信，请您准时下场打球（平日取消须提前24小时，节假日取消须提前48小时，如有任何问题请您咨询400-000-0000）。");

		practiceplay_title2.setText("2.  练习场打球");
		// Steps 5 and 6 sit as two literals on one source line, but they still render as separate
		// lines because each starts with "\n\r".
		practiceplay_course2.setText("1)  为确保准时上打位，请您提前20分钟到达练习场；"
				+ "\n\r2)  如果您是自驾车，请您驾车到停车场停放（一般练习场可以免费停车）；"
				+ "\n\r3)  到达练习场门口，球僮给您卸球包，将球包牌交给您，球僮将把球包送到打位上；"
				+ "\n\r4)  请您到前台确认预定姓名，凭球包牌换取消费单；"
				+ "\n\r5)  前台员工将指引您前去练习场打位；" + "\n\r6)  进入打位，开始打球；"
				+ "\n\r7)  打球完毕后，持消费单到前台核对时间，并领取球包牌；"
				+ "\n\r8)  到领包处凭球包牌换取球包，完成本次打球消费（球僮将会把球包送到您指定的位置）；"
				+ "\n\r9)  最后请您在悦杆APP上，对本次练习场服务进行评价。");
	}

	/**
	 * Shows only the practice-teach section: ten booking steps that pay from the teaching card,
	 * then ten steps for attending the lesson with a coach.
	 */
	public void getPracticeteach() {
		details_cardalive.setVisibility(View.GONE);
		details_payCourse.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.GONE);
		details_practiceteach.setVisibility(View.VISIBLE);
		details_practiceplay.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.GONE);
		details_howtoplay.setVisibility(View.GONE);

		coustom_title_centre.setText("如何去练习场学球-教学");

		practiceteach_title1.setText("1.  在线预约教学");
		// Step 9 tells the user to activate the teaching card first if it shows zero hours, which
		// is the flow shown by getCardalive (chooseType 2).
		practiceteach_course1
				.setText("1)  在Apple Store或各大安卓应用市场中免费下载悦杆APP；"
						+ "\n\r2)  注册成为悦杆APP用户；"
						+ "\n\r3)  进入APP“教学预约”板块，选择所在位置（如您未打开定位，APP默认地区为北京，您可手动选择其他地区；如您已经打开定位，APP将自动定位您所在位置）；"
						+ "\n\r4)  选择您准备去学球的日期与时间（请您至少提前24小时预约，因学习高尔夫比较耗费体力，为保证学习质量，我们建议您1天预约1个课时即90分钟学习时间）；"
						+ "\n\r5)  选择您准备去学球的练习场（您可以选择距您最近的或交通最便利的练习场，如果不想选择，APP将为您推荐默认的最近场地）；"
						+ "\n\r6)  选择您希望教学的教练（如果不想选择，APP将为您推荐最佳的教练）；"
						+ "\n\r7)  点击“确定”，进入填写订单界面，核对预约信息无误后，点击“确认并预约”（如联系电话有变更，请修改准确的电话，以便练习场与悦杆教练核实身份）；"
						+ "\n\r8)  预约成功后进入“下单成功”界面，点击“立即去付款”"
						+ "\n\r9)  进入“在线支付”界面，选择“教学卡支付”，点击“立即支付”（如果“教学卡支付”显示0课时，请您先激活充值教学卡）；"
						+ "\n\r10)  支付完成后，您将会收到预约成功的短信，请您准时下场学球（平日取消须提前24小时，节假日取消须提前48小时，如有任何问题请您咨询400-000-0000）。");

		practiceteach_title2.setText("2.  练习场学球");
		practiceteach_course2
				.setText("1)  为确保教学质量，请您提前20分钟到达练习场，您的教练将在前一天与您电话确认；"
						+ "\n\r2)  如果您是自驾车，请您驾车到停车场停放（一般练习场可以免费停车）；"
						+ "\n\r3)  到达练习场门口，球僮给您卸球包，将球包牌交给您，球僮将把球包送到打位上；"
						+ "\n\r4)  您的教练将在练习场等待您，如未找到教练，请您及时电话联系您的教练或客服；"
						+ "\n\r5)  请您到前台确认预定姓名，凭球包牌换取消费单；"
						+ "\n\r6)  前台员工将指引您前去练习场打位，您的教练将与您一起进入打位；"
						+ "\n\r7)  进入打位，开始学球"
						+ "\n\r8)  学球完毕后，持消费单到前台核对时间，并领取球包牌；"
						+ "\n\r9)  到领包处凭球包牌换取球包，完成本次教学（球僮将会把球包送到您指定的位置）；"
						+ "\n\r10)  最后请您在悦杆APP上，对本次教学进行评价，您的评价将直接影响教练");
	}

	/**
	 * Shows only the online-activity section. Unlike the other pages it has no heading views, and
	 * the eight numbered steps all go into the one body view.
	 */
	public void getActivityOnline() {
		details_cardalive.setVisibility(View.GONE);
		details_payCourse.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.VISIBLE);
		details_practiceteach.setVisibility(View.GONE);
		details_practiceplay.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.GONE);
		details_howtoplay.setVisibility(View.GONE);

		coustom_title_centre.setText("如何在线报名主题活动");

		activityonline_course
				.setText("1.  在Apple Store或各大安卓应用市场中免费下载悦杆APP；"
						+ "\n\r2.  注册成为悦杆APP用户；"
						+ "\n\r3.  进入APP“试学•活动”板块，选择您想要参加的活动；"
						+ "\n\r4.  您可以点击活动查看详情，也可以直接点击“立即报名”；"
						+ "\n\r5.  点击“确定”，进入填写订单界面，核对预约信息无误后，点击“确认并报名”（请您预留准确的联系电话，以便现场工作人员核实身份）；"
						+ "\n\r6.  预约成功后进入“下单成功”界面，点击“立即去付款”"
						+ "\n\r7.  进入“在线支付”界面，您可以选择“金币支付”或“在线支付”（提供银联卡、支付宝和微信支付）；"
						+ "\n\r8.  支付完成后，您将会收到报名成功的短信，请您准时参加活动（平日取消须提前24小时，节假日取消须提前48小时，如有任何问题请您咨询400-000-0000）。");

	}

	/**
	 * Shows only the card-activation section: an intro line, online activation, phone activation,
	 * then a heading and numbered list of usage rules.
	 */
	public void getCardalive() {
		details_cardalive.setVisibility(View.VISIBLE);
		details_payCourse.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.GONE);
		details_practiceteach.setVisibility(View.GONE);
		details_practiceplay.setVisibility(View.GONE);
		details_howtoplay.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.GONE);

		coustom_title_centre.setText("如何激活充值");

		// This intro line sits above the first numbered heading and has no heading of its own.
		cardalive_course.setText("预约教学前请您先激活充值教学卡。");
		cardalive_title1.setText("1.  在线激活");
		cardalive_course1
				.setText("1)  在APPle Store或各大安卓应用市场中免费下载悦杆APP；"
						+ "\n\r2)  注册成为悦杆APP用户；"
						+ "\n\r3)  进入“个人中心”，在“充值与消费明细”处点击“教学卡激活充值”；"
						+ " \n\r4)  输入教学卡背面刮开的密码，填写激活信息，包括学员姓名、学员手机号码；"
						+ "\n\r5)  点击“立即充值”，完成教学卡的充值和激活；"
						+ "\n\r6)  开始预约学习，在预约教学“提交订单”时选择使用教学卡支付。");

		cardalive_title2.setText("2.  电话激活");
		cardalive_course2.setText("1)  拨打全国客服电话400-000-0000)；"
				+ "\n\r2)  提供教学卡背面刮开的密码、学员姓名、学员手机号码；"
				+ "\n\r3)  确认信息后，悦杆客服将帮助学员完成教学卡的充值和激活；"
				+ "\n\r4)  开始预约学习，在预约教学“提交订单”时选择使用教学卡支付");

		cardalive_title3.setText("注意事项：");
		cardalive_course3
				.setText("1)  教学卡有效期自激活充值之日起壹年，请您务必在有效期内使用本卡；"
						+ "\n\r2)  如有特殊原因，比如怀孕、重病或移居外地，须提前三天书面通知悦杆，课程有效期将可获得相应的顺延；"
						+ "\n\r3)  教学卡内课时分次使用，不可兑换现金，不可兑换其他产品，一经售出自付费之日起7日内可退（权益及教学礼包未使用的情况下），超出7日不可退还。"
						+ "\n\r4)  在权益及教学礼包未使用的情况下，教学卡可以赠送给他人使用；"
						+ "\n\r5)  此卡仅限学员本人使用，悦杆高尔夫拥有对此卡的最终解释权；"
						+ "\n\r6)  详细使用规则以悦杆APP帮助中心为准。");
	}

	/**
	 * Shows only the course-purchase section, with online purchase steps first and phone purchase
	 * steps second. It is the page for chooseType 1.
	 */
	public void getPayCourse() {
		details_payCourse.setVisibility(View.VISIBLE);
		details_cardalive.setVisibility(View.GONE);
		details_activityonline.setVisibility(View.GONE);
		details_practiceteach.setVisibility(View.GONE);
		details_practiceplay.setVisibility(View.GONE);
		details_howtoplay.setVisibility(View.GONE);
		details_playwarn.setVisibility(View.GONE);

		coustom_title_centre.setText("如何购买课程");

		payCourse_title1.setText("1.  在线购买");
		// Step numbers in this literal are followed by uneven runs of spaces (one to four), so the
		// text after each number does not line up.
		payCourse_course1
				.setText("1) 在APPle Store或各大安卓应用市场中免费下载悦杆APP；"
						+ "\n\r2)  注册成为悦杆APP用户；"
						+ "\n\r3)   进入APP“用品 • 会籍”板块，选购“高尔夫Ⅰ级课程”，签署《高尔夫Ⅰ级课程购买电子协议》；"
						+ "\n\r4)    提交订单后通过银联、微信或支付宝客户端支付；"
						+ "\n\r5) 我们将在3个工作日之内为您快递课程礼包，包括教学充值卡、学员手册、7号铁杆1支（含杆头套）、推杆1支（含杆头套）、高尔夫手套1只（女士1双）。");

		payCourse_title2.setText("2.  电话购买");
		payCourse_course2.setText("1)  拨打服务热线400-000-0000进行订购；"
				+ "\n\r2)  我们将在3个工作日内送货上门，货到付款，接收课程礼包。包括教学充值卡、学员手册、7号铁杆1支（含杆头套）、推杆1支（含杆头套）、高尔夫手套1只（女士1双）。"
				+ "\n\r3)  付款收货之时，签署一式两份《高尔夫Ⅰ级课程购买协议》与学员登记表。");
	}

	/**
	 * Bound by xUtils to the left title view when ViewUtils.inject runs in onCreate. Finishing the
	 * activity returns the user to whatever screen launched this page.
	 */
	@OnClick({ R.id.custom_title_left })
	public void onClik(View v) {
		finish();
	}
}
