/*
 * Shows one of four fixed information pages on a single screen, chosen by an integer "type" extra
 * on the launching intent. After the base class's onCreate, xUtils injection applies the layout
 * and binds every annotated view field. onCreate then sets up the title bar, reads the type once
 * and runs one switch. For types 1 to 4, that switch makes exactly one of the four section
 * containers visible, sets the centre title and fills that section's text views with fixed Chinese
 * strings. The left title view is the only interactive element, and it closes the screen.
 */
package com.dorrerix.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Name;

@ContentView(R.layout.activity_relate)
public class RelateDorreRix extends BaseStatisticsFragmentActivity {

	/**
	 * Title bar: the centre view gets a per-type heading, the right view is hidden and the left
	 * view serves as the back control handled in onClick.
	 */
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	/**
	 * These are the four section containers. onCreate shows one and sets the other three to GONE,
	 * so only the chosen page takes up space.
	 */
	@ViewInject(R.id.relate_golf)
	private RelativeLayout relate_golf;
	@ViewInject(R.id.relate_operate)
	private LinearLayout relate_operate;
	@ViewInject(R.id.relate_team)
	private LinearLayout relate_team;
	@ViewInject(R.id.relate_disclaimer)
	private LinearLayout relate_disclaimer;
	
	//relate golf
	@ViewInject(R.id.relate_company)
	private TextView relate_company;
	@ViewInject(R.id.relate_content)
	private TextView relate_content;
	
	//relate operate
	@ViewInject(R.id.operate_title1)
	private TextView operate_title1;
	/**
	 * Operate section: four title/body pairs, filled only when type is 2.
	 */
	@ViewInject(R.id.operate_course1)
	private TextView operate_course1;
	@ViewInject(R.id.operate_title2)
	private TextView operate_title2;
	@ViewInject(R.id.operate_course2)
	private TextView operate_course2;
	@ViewInject(R.id.operate_title3)
	private TextView operate_title3;
	@ViewInject(R.id.operate_course3)
	private TextView operate_course3;
	@ViewInject(R.id.operate_title4)
	private TextView operate_title4;
	@ViewInject(R.id.operate_course4)
	private TextView operate_course4;
	
	//relate	team
	@ViewInject(R.id.team_title1)
	private TextView team_title1;
	/**
	 * Team section: three title/body pairs, filled only for type 3, each body holding a contact
	 * line.
	 */
	@ViewInject(R.id.team_course1)
	private TextView team_course1;
	@ViewInject(R.id.team_title2)
	private TextView team_title2;
	@ViewInject(R.id.team_course2)
	private TextView team_course2;
	@ViewInject(R.id.team_title3)
	private TextView team_title3;
	@ViewInject(R.id.team_course3)
	private TextView team_course3;
	
	//disclaimer  title
	@ViewInject(R.id.disclaimer_title1)
	private TextView disclaimer_title1;
	/**
	 * Disclaimer headings 1 to 8 pair by number with the disclaimer_courseN bodies below, and they
	 * are set only when type is 4.
	 */
	@ViewInject(R.id.disclaimer_title2)
	private TextView disclaimer_title2;
	@ViewInject(R.id.disclaimer_title3)
	private TextView disclaimer_title3;
	@ViewInject(R.id.disclaimer_title4)
	private TextView disclaimer_title4;
	@ViewInject(R.id.disclaimer_title5)
	private TextView disclaimer_title5;
	@ViewInject(R.id.disclaimer_title6)
	private TextView disclaimer_title6;
	@ViewInject(R.id.disclaimer_title7)
	private TextView disclaimer_title7;
	@ViewInject(R.id.disclaimer_title8)
	private TextView disclaimer_title8;
	
	//disclaimer  course
	@ViewInject(R.id.disclaimer_course)
	private TextView disclaimer_course;
	/**
	 * disclaimer_course is the unnumbered lead paragraph shown before heading 1; bodies 1 to 8
	 * belong under their matching titles.
	 */
	@ViewInject(R.id.disclaimer_course1)
	private TextView disclaimer_course1;
	@ViewInject(R.id.disclaimer_course2)
	private TextView disclaimer_course2;
	@ViewInject(R.id.disclaimer_course3)
	private TextView disclaimer_course3;
	@ViewInject(R.id.disclaimer_course4)
	private TextView disclaimer_course4;
	@ViewInject(R.id.disclaimer_course5)
	private TextView disclaimer_course5;
	@ViewInject(R.id.disclaimer_course6)
	private TextView disclaimer_course6;
	@ViewInject(R.id.disclaimer_course7)
	private TextView disclaimer_course7;
	@ViewInject(R.id.disclaimer_course8)
	private TextView disclaimer_course8;
	
	/**
	 * Page selector, read once from the intent in onCreate and only used by the switch there; it
	 * is -1 when the extra is absent.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's onCreate runs first. The activity reference passed to inject next is
		// not declared in this class and comes from that base.
		super.onCreate(savedInstanceState);
		// Binds all @ViewInject fields and the @OnClick handler. It must run before any view field
		// is touched, because until then each of them is still null.
		ViewUtils.inject(activity);
		// The left title view shows a back label, and its click is handled by onClick below.
		custom_title_left.setText("返回");
		coustom_title_right.setVisibility(View.GONE);
		// getIntExtra returns the -1 default when the intent carries no "type" extra, which sends
		// control to the default branch.
		type = this.getIntent().getIntExtra("type", -1);

		// Each numbered case sets all four containers explicitly, so the result does not depend on
		// their visibility in the layout XML. For example, type 3 leaves only relate_team VISIBLE
		// and relate_golf, relate_operate and relate_disclaimer GONE.
		switch (type) {
		case 1:
			relate_golf.setVisibility(View.VISIBLE);
			relate_operate.setVisibility(View.GONE);
			relate_team.setVisibility(View.GONE);
			relate_disclaimer.setVisibility(View.GONE);
			coustom_title_centre.setText("亿高高尔夫");
			relate_company.setText("Copyright © 携高信息 All Rights Reserved");
			// The body is joined from several literals, and the newline in each "\n\r" pair breaks
			// the text into paragraphs inside the single TextView.
			relate_content.setText("亿高高尔夫教学平台是由携高信息技术（上海）有限公司研发并运营，以高尔夫教学预约为主要功能，以高尔夫练习场球场预定、用品商城、高尔夫活动社交、"
					+"在线教学为辅助功能的高尔夫服务智能手机应用（iOS与Android等多平台兼容），也是国内中国第一家B2C+O2O高尔夫教学俱乐部，第一家高尔夫O2O互动与社交"
					+"的高尔夫教学俱乐部。\n\r该软件结合中国一二线城市与旅游城市练习场、球场以及教练资源，为城市白领和中产阶级量身打造高尔夫入门教学一站式服务。"
					+"用户可以通过APP快捷方便地在最近场地实现一对一高尔夫入门学习。高尔夫练习场球场也可以通过APP与后台统一展现、调度、结算场地资源，便捷"
					+"快速地获得更多用户到场体验消费，建立潜在初学者与陌生练习场之间的信任和沟通桥梁，彻底改变单一场地推广成本高、效率低的现状。");
			break;

		// Type 2 fills all four operate title/body pairs, with contact details in the last pair.
		case 2:
			relate_golf.setVisibility(View.GONE);
			relate_operate.setVisibility(View.VISIBLE);
			relate_team.setVisibility(View.GONE);
			relate_disclaimer.setVisibility(View.GONE);
			coustom_title_centre.setText("了解亿高");
			operate_title1.setText("了解亿高运营");
			operate_course1.setText("亿高高尔夫率先从北京开展业务，与北京50%以上练习场建立练习与教学战略合作关系，力争在2015年让北京50万用户体验高尔夫、3万用户学会高尔夫，成为北京最大的高尔夫教学俱乐部。与此同时，亿高高尔夫正在筹备上海服务体系，不久的将来推向市场，为上海用户带去最便捷的平价高尔夫教学服务。\n\r亿高高尔夫隶属于携高信息技术（上海）有限公司，“携高”意为与每一位用户携手高尔夫运动，公司始终将自己定位成一家创业型公司，充满对高尔夫运动的信仰与激情，用户满意的评价是我们推动高尔夫行业大众化与数字化的唯一考核指标。\n\r携高信息技术（上海）有限公司由中国最大的两家高尔夫服务代理公司投资成立，分别是北京世博天地与上海和阅投资，两家公司自2006年成立以来在北京、天津、上海、广州、深圳、成都、西安、武汉、海南等全国重点城市开展业务，是全国近百家球场的独家承销机构，拥有3万余名高端学员，与中国80%以上高尔夫球场建立了紧密的合作关系。");
			operate_title2.setText("亿高责任");
			operate_course2.setText("我们始终致力于让1亿中国人学会高尔夫，做每个人都能学的高尔夫，打造中国高尔夫运动大众化第一品牌。我们正在以高效率的移动互联网不断普及并推广平价高尔夫运动，让每一个渴望更高生活水准的中国人享受高端、健康、时尚的高尔夫运动。为此，我们为用户提供最便捷的APP移动入口，实时定位最近的高尔夫场地入口，让高尔夫运动走进用户身边。\n\r1次下场的真实体验比100次书面接触都能更了解高尔夫运动。我们正在为每位用户提供近乎免费的试学互动体验，将爆款团购概念引入高尔夫行业，不断开展线上与线下结合的体验活动，让任何人都能尝试高尔夫运动。无论做多少普及推广，大众的价格才能让1亿中国人学会高尔夫。只有中国30%的人口都能承担的价格，才称得上大众的价格。我们打破高尔夫运动与人民大众之间的信息不对称壁垒，将高尔夫教学数字化管理、规模化推广、产业化运作，极大地提高教学效率，降低教学成本，将远低于行情的低价引入高尔夫运动。\n\r入门之后怎么办？我们不只是为用户提供高尔夫入门教学，我们还提供说订就订、想打就打的练习场球场实时预定服务，提供官方品质、手机购物的球具商城，组织各个小组的球友活动，提供在线教学视频、远程指导与电子版教材，为每位希望进阶的用户保驾护航。\n\r高尔夫运动是社交型的健康运动，没有社交不能称之为打球。我们始终在努力建设千万级的高尔夫初学者社交圈层，构建高尔夫运动的大众文化圈。在这里，我们希望每位用户都能找到属于自己的高尔夫球友圈，拥有更高品质的健康时尚生活。");
			operate_title3.setText("亿高文化");
			operate_course3.setText("亿高目标：做每个人都能学的高尔夫。以高效率的移动互联网不断普及并推广平价高尔夫运动，让每一个渴望更高生活水准的中国人享受高端、健康、时尚的高尔夫运动。\n\r亿高使命：普及高尔夫，推动高尔夫，让1亿中国人学会高尔夫。这将促使更多国人了解高尔夫、关心高尔夫、热爱高尔夫，使中国高尔夫行业走向规模化、走向大众化、走向世界化！\n\r亿高愿景：成为中国高尔夫运动大众化第一品牌。推广高尔夫球运动及正常休闲活动，积极为学员打造一个全新的服务平台，提供学习、运动、休闲、竞技、社交之全方位的高尔夫服务，提升健康快乐的生活品质，让学员体验真正属于自己的品味和情趣。\n\r亿高精神：倡导与高尔夫运动精髓一致的自然、自由、健康、快乐的生活态度，崇尚团结、友爱、互助、拼搏的人文竞技精神。\n\r亿高理念：自信、诚信、用心、创新。我们始终自信为您创造出最满意的服务与产品，精益求精，用心制造，以一流的品质获得学员的信任，以不断的创新赢得学员的满意。\n\r亿高服务：切实解决您的所想所需。您有任何问题，我们竭尽全力第一时间为您解决；您有任何需求，我们全力以赴第一时间为您达成；您有任何投诉，我们一丝不苟第一时间给您答复。");
			operate_title4.setText("联系我们");
			operate_course4.setText("如有任何问题，我们欢迎您随时拨打24小时客服电话：400-000-0000（很好记忆~~18洞72杆365天），电话中心客服MM期待您的呼入。\n\r北京地址：示例市示例区示例路1号示例大厦1层，000000\n\r上海地址：样本市样本区样本路2弄(样本中心)2号楼200室，000000");
			break;
			
		// Type 3 fills the three team title/body pairs, each with a contact line; the three lines
		// share one format.
		case 3:
			relate_golf.setVisibility(View.GONE);
			relate_operate.setVisibility(View.GONE);
			relate_team.setVisibility(View.VISIBLE);
			relate_disclaimer.setVisibility(View.GONE);
			coustom_title_centre.setText("商务合作");
			team_title1.setText("场地合作");
			team_course1.setText("如您希望进行练习场、球场或其他场地合作，请您致电负责人 张三：13800000001\n\r邮箱：zhangsan@mail.example");
			team_title2.setText("商务合作");
			team_course2.setText("如您希望进行商务与市场推广方面的合作，请您致电负责人 李四：13800000002\n\r邮箱：lisi@mail.example");
			team_title3.setText("大客户定制");
			team_course3.setText("如您希望进行产品OEM定制方面的合作，请您致电负责人 王五：13800000003\n\r邮箱：wangwu@mail.example");
			break;
			
		// Type 4 fills the lead paragraph and eight numbered heading/body pairs. Bodies with
		// sub-clauses indent them with tab characters and separate them with "\n\r".
		case 4:
			relate_golf.setVisibility(View.GONE);
			relate_operate.setVisibility(View.GONE);
			relate_team.setVisibility(View.GONE);
			relate_disclaimer.setVisibility(View.VISIBLE);
			coustom_title_centre.setText("免责说明");
			disclaimer_course.setText("亿高高尔夫非常重视对用户（以下简称“您”或“用户”）隐私的保护，为了给您提供更准确、更有个性化的服务，请您仔细阅读如下声明。当您访问亿高高尔夫网站或使用亿高高尔夫提供的服务前，您需要同意隐私政策中具体个人信息的收集、使用、公布和以其它形式使用和披露您的个人信息等内容。但亿高高尔夫会以高度的勤勉、审慎义务对待您的个人信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，亿高高尔夫不会将这些信息对外披露或向第三方提供。如果您不同意隐私政策中的任何内容，请立即停止使用或访问亿高高尔夫。本协议为亿高高尔夫用户许可协议不可分割的组成部分。");
			disclaimer_title1.setText("1.  亿高高尔夫隐私政策的适用范围");
			disclaimer_course1.setText("\t\t1.1  在您注册亿高高尔夫时，您根据亿高高尔夫要求提供的个人注册信息，包括但不限于姓名、地址、联系方式等（亿高高尔夫应法律法规要求需公示的企业名称及相关工商注册信息除外）；\n\r\t\t1.2  在您使用亿高高尔夫网络服务，或访问亿高高尔夫平台网页时，亿高高尔夫自动接收并记录您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n\r\t\t1.3  亿高高尔夫通过合法途径从商业伙伴处取得的用户个人数据。\n\r\t\t1.4  您了解并同意，以下信息不适用本隐私权政策：\n\r\t\t\t1.4.1  您在使用亿高高尔夫平台提供的搜索服务时输入的关键字信息；\n\r\t\t\t1.4.2  亿高高尔夫收集到的您在亿高高尔夫发布的有关信息数据，包括但不限于成交信息及评价详情；\n\r\t\t\t1.4.3  违反法律规定或违反亿高高尔夫规则行为及亿高高尔夫已对您采取的措施。");
			disclaimer_title2.setText("2.  亿高高尔夫收集信息的使用");
			// Bodies 2 and 3 come from static fields on Name rather than inline literals, so their
			// wording is maintained there, not in this class.
			disclaimer_course2.setText(Name.disclaimer_course2);
			disclaimer_title3.setText("3.  您完全理解并不可撤销地、免费地授予亿高高尔夫及其关联公司下列权利");
			disclaimer_course3.setText(Name.disclaimer_course3);
			disclaimer_title4.setText("4.  信息存储和交换");
			disclaimer_course4.setText("亿高高尔夫收集的有关您的信息和资料将保存在亿高高尔夫及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或亿高高尔夫收集信息和资料所在地的境外并在境外被访问、存储和展示。");
			disclaimer_title5.setText("5.  Cookies的使用");
			disclaimer_course5.setText("\t\t5.1  在您未拒绝接受cookies的情况下，亿高高尔夫会在您的计算机上设定或取用cookies，以便您能登录或使用依赖于cookies的亿高高尔夫服务或功能。亿高高尔夫使用cookies可为您提供更加周到的个性化服务，包括推广服务。\n\r\t\t5.2  您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的亿高高尔夫服务或功能。\n\r\t\t5.3  通过亿高高尔夫所设cookies所取得的有关信息，将适用本政策。");
			disclaimer_title6.setText("6.  亿高高尔夫对信息的维护与保护");
			disclaimer_course6.setText("\t\t6.1  亿高高尔夫希望用户放心的使用亿高高尔夫的产品和服务，为此亿高高尔夫设置了安全程序保护您的信息不会被未经授权的人访问、窃取。但也请您妥善保管您的账户信息。亿高高尔夫将通过向其它服务器备份、对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在绝对完善的安全措施。\n\r\t\t6.2  在使用亿高高尔夫服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络亿高高尔夫客服，以便亿高高尔夫采取相应措施");
			disclaimer_title7.setText("7.  合作伙伴");
			disclaimer_course7.setText("亿高高尔夫选择有信誉的第三方公司或网站作为亿高高尔夫的合作伙伴为用户提供信息和服务，尽管亿高高尔夫只选择有信誉的公司或网站作为亿高高尔夫的合作伙伴，但是每个合作伙伴都会有与亿高高尔夫不同的隐私条款，一旦您通过点击进入了合作伙伴的网站，亿高高尔夫的隐私条款将不再生效，亿高高尔夫建议您查看该合作伙伴网站的隐私条款，并了解该合作伙伴对于收集、使用、披露您的个人信息的规定。");
			disclaimer_title8.setText("8.  关于隐私条款的变更");
			disclaimer_course8.setText("亿高高尔夫将根据法律、法规或政策的变更和修改，或亿高高尔夫网站内容的变化和技术的更新，或其他亿高高尔夫认为合理的原因，对本隐私政策进行修改并以网站公告、用户通知等合适的形式告知用户，若您不接受修订后的条款的，应立即停止使用本服务，若您继续使用本服务的，视为接受修订后的所有条款。");
			break;

		// Any other value, including the -1 default, changes nothing. The containers keep their
		// layout visibility and the centre title keeps its layout text, while the back label and
		// the hidden right view are still applied above.
		default:
			break;
		}
	}

	/**
	 * xUtils wires this method to clicks on the left title view during inject; it is the only
	 * click handler in this screen.
	 */
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		// Closes this screen and returns to whatever is beneath it on the back stack; no result is
		// set here.
		finish();
	}
}
