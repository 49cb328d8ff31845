package app.codes;

/**
 * Drawable resource ids kept as int literals. Each name ends in the hex form of its value, so keep
 * the two in step: 0x7f0800bc is 2130706432 + 524476 = 2131230908. Every entry shares the top
 * sixteen bits 0x7f08. The values span 2131230790 (0x7f080046) to 2131232116 (0x7f080574).
 */
public final class DrawableIds {

    /**
     * These are compile-time constants, so Java copies the number into every class that reads
     * them. After changing a value, recompile each user, or it keeps the old number. Being
     * literals, they do not follow a renumbering of the app's resources, so recheck them whenever
     * the drawable set changes.
     */
    public static final int drawable7f0800bc = 2131230908;
    public static final int drawable7f080132 = 2131231026;
    public static final int drawable7f080193 = 2131231123;
    public static final int drawable7f0801d0 = 2131231184;
    /**
     * Declaration order follows no numeric sort. Each row steps through several separate ranges,
     * one entry per range, so the next larger id usually sits one row down in the same column
     * rather than on the next line. Search by name, not by position.
     */
    public static final int drawable7f080324 = 2131231524;
    public static final int drawable7f0803fc = 2131231740;
    public static final int drawable7f080464 = 2131231844;
    public static final int drawable7f08056f = 2131232111;
    public static final int drawable7f0800bd = 2131230909;
    public static final int drawable7f080133 = 2131231027;
    public static final int drawable7f080194 = 2131231124;
    public static final int drawable7f0801d1 = 2131231185;
    /**
     * Ids are not contiguous. This column's range ends at 0x7f080324 (2131231524) and resumes at
     * 0x7f080340 (2131231552), with nothing declared in between. A neighbour's id plus an offset
     * is therefore no valid id.
     */
    public static final int drawable7f080340 = 2131231552;
    public static final int drawable7f0803fd = 2131231741;
    public static final int drawable7f080465 = 2131231845;
    public static final int drawable7f080570 = 2131232112;
    public static final int drawable7f0800be = 2131230910;
    public static final int drawable7f080139 = 2131231033;
    public static final int drawable7f080195 = 2131231125;
    public static final int drawable7f0801d2 = 2131231186;
    public static final int drawable7f080341 = 2131231553;
    public static final int drawable7f0803fe = 2131231742;
    public static final int drawable7f080466 = 2131231846;
    public static final int drawable7f080571 = 2131232113;
    public static final int drawable7f0800bf = 2131230911;
    public static final int drawable7f08013a = 2131231034;
    public static final int drawable7f080196 = 2131231126;
    public static final int drawable7f0801d3 = 2131231187;
    public static final int drawable7f080348 = 2131231560;
    public static final int drawable7f0803ff = 2131231743;
    public static final int drawable7f080467 = 2131231847;
    public static final int drawable7f080572 = 2131232114;
    public static final int drawable7f0800c0 = 2131230912;
    public static final int drawable7f08014e = 2131231054;
    public static final int drawable7f080197 = 2131231127;
    public static final int drawable7f0801d4 = 2131231188;
    public static final int drawable7f080352 = 2131231570;
    public static final int drawable7f080400 = 2131231744;
    public static final int drawable7f080468 = 2131231848;
    public static final int drawable7f080573 = 2131232115;
    public static final int drawable7f0800c1 = 2131230913;
    public static final int drawable7f08014f = 2131231055;
    public static final int drawable7f080198 = 2131231128;
    public static final int drawable7f0801d5 = 2131231189;
    public static final int drawable7f080357 = 2131231575;
    public static final int drawable7f080401 = 2131231745;
    public static final int drawable7f080469 = 2131231849;
    public static final int drawable7f080574 = 2131232116;
    public static final int drawable7f0800c2 = 2131230914;
    public static final int drawable7f080150 = 2131231056;
    public static final int drawable7f080199 = 2131231129;
    public static final int drawable7f0801d6 = 2131231190;
    public static final int drawable7f080376 = 2131231606;
    public static final int drawable7f080402 = 2131231746;
    /**
     * Rows hold seven entries from here on. The range ending at 0x7f080574 stops in the row above,
     * and its column is later taken by the range starting at 0x7f080548.
     */
    public static final int drawable7f08046a = 2131231850;
    public static final int drawable7f0800c3 = 2131230915;
    public static final int drawable7f080151 = 2131231057;
    public static final int drawable7f08019a = 2131231130;
    public static final int drawable7f0801d7 = 2131231191;
    public static final int drawable7f080377 = 2131231607;
    public static final int drawable7f080403 = 2131231747;
    public static final int drawable7f08046b = 2131231851;
    public static final int drawable7f0800c4 = 2131230916;
    public static final int drawable7f080152 = 2131231058;
    public static final int drawable7f08019b = 2131231131;
    public static final int drawable7f0801d8 = 2131231192;
    public static final int drawable7f08037f = 2131231615;
    public static final int drawable7f080404 = 2131231748;
    public static final int drawable7f08046c = 2131231852;
    public static final int drawable7f0800c5 = 2131230917;
    public static final int drawable7f080153 = 2131231059;
    public static final int drawable7f08019c = 2131231132;
    public static final int drawable7f0801d9 = 2131231193;
    public static final int drawable7f08038c = 2131231628;
    public static final int drawable7f080405 = 2131231749;
    public static final int drawable7f08046d = 2131231853;
    public static final int drawable7f0800c6 = 2131230918;
    public static final int drawable7f080154 = 2131231060;
    public static final int drawable7f08019d = 2131231133;
    public static final int drawable7f0801da = 2131231194;
    public static final int drawable7f08038d = 2131231629;
    public static final int drawable7f080406 = 2131231750;
    public static final int drawable7f08046e = 2131231854;
    public static final int drawable7f0800c7 = 2131230919;
    public static final int drawable7f080155 = 2131231061;
    public static final int drawable7f08019e = 2131231134;
    public static final int drawable7f0801db = 2131231195;
    public static final int drawable7f080391 = 2131231633;
    public static final int drawable7f080407 = 2131231751;
    public static final int drawable7f08046f = 2131231855;
    public static final int drawable7f0800c8 = 2131230920;
    public static final int drawable7f080156 = 2131231062;
    public static final int drawable7f08019f = 2131231135;
    public static final int drawable7f0801dc = 2131231196;
    public static final int drawable7f080392 = 2131231634;
    public static final int drawable7f080408 = 2131231752;
    public static final int drawable7f080470 = 2131231856;
    public static final int drawable7f0800c9 = 2131230921;
    public static final int drawable7f080157 = 2131231063;
    public static final int drawable7f0801a0 = 2131231136;
    public static final int drawable7f0801dd = 2131231197;
    public static final int drawable7f08039a = 2131231642;
    public static final int drawable7f080409 = 2131231753;
    /**
     * Starts the range 0x7f080548 that runs to 0x7f08056e at the end of the class. It then
     * continues at the head of the class with 0x7f08056f through 0x7f080574.
     */
    public static final int drawable7f080548 = 2131232072;
    public static final int drawable7f0800ca = 2131230922;
    public static final int drawable7f080158 = 2131231064;
    public static final int drawable7f0801a1 = 2131231137;
    public static final int drawable7f08026a = 2131231338;
    public static final int drawable7f0803a0 = 2131231648;
    public static final int drawable7f08040a = 2131231754;
    public static final int drawable7f080549 = 2131232073;
    public static final int drawable7f0800cb = 2131230923;
    public static final int drawable7f080159 = 2131231065;
    public static final int drawable7f0801a2 = 2131231138;
    public static final int drawable7f08026b = 2131231339;
    public static final int drawable7f0803a1 = 2131231649;
    public static final int drawable7f08040b = 2131231755;
    public static final int drawable7f08054a = 2131232074;
    public static final int drawable7f0800cc = 2131230924;
    public static final int drawable7f08015a = 2131231066;
    public static final int drawable7f0801a3 = 2131231139;
    public static final int drawable7f08026c = 2131231340;
    public static final int drawable7f0803a2 = 2131231650;
    public static final int drawable7f08040c = 2131231756;
    public static final int drawable7f08054b = 2131232075;
    public static final int drawable7f0800cd = 2131230925;
    public static final int drawable7f08015b = 2131231067;
    public static final int drawable7f0801a4 = 2131231140;
    public static final int drawable7f08026d = 2131231341;
    public static final int drawable7f0803a3 = 2131231651;
    public static final int drawable7f08040d = 2131231757;
    public static final int drawable7f08054c = 2131232076;
    public static final int drawable7f0800ce = 2131230926;
    public static final int drawable7f08015c = 2131231068;
    public static final int drawable7f0801a5 = 2131231141;
    public static final int drawable7f08026e = 2131231342;
    public static final int drawable7f0803a4 = 2131231652;
    public static final int drawable7f08040e = 2131231758;
    public static final int drawable7f08054d = 2131232077;
    public static final int drawable7f0800cf = 2131230927;
    public static final int drawable7f08015d = 2131231069;
    /**
     * Gap: 0x7f0801a6 (2131231142) is followed by 0x7f0801ab (2131231147), four ids later.
     */
    public static final int drawable7f0801a6 = 2131231142;
    public static final int drawable7f08026f = 2131231343;
    public static final int drawable7f0803a5 = 2131231653;
    public static final int drawable7f08040f = 2131231759;
    public static final int drawable7f08054e = 2131232078;
    public static final int drawable7f0800d0 = 2131230928;
    public static final int drawable7f08015e = 2131231070;
    public static final int drawable7f0801ab = 2131231147;
    public static final int drawable7f080270 = 2131231344;
    public static final int drawable7f0803a6 = 2131231654;
    public static final int drawable7f080444 = 2131231812;
    public static final int drawable7f08054f = 2131232079;
    public static final int drawable7f0800d1 = 2131230929;
    public static final int drawable7f08015f = 2131231071;
    public static final int drawable7f0801b1 = 2131231153;
    public static final int drawable7f080271 = 2131231345;
    public static final int drawable7f0803a7 = 2131231655;
    public static final int drawable7f080445 = 2131231813;
    public static final int drawable7f080550 = 2131232080;
    public static final int drawable7f0800d2 = 2131230930;
    public static final int drawable7f080160 = 2131231072;
    public static final int drawable7f0801b2 = 2131231154;
    public static final int drawable7f080272 = 2131231346;
    public static final int drawable7f0803a8 = 2131231656;
    public static final int drawable7f080446 = 2131231814;
    public static final int drawable7f080551 = 2131232081;
    public static final int drawable7f0800d3 = 2131230931;
    public static final int drawable7f080161 = 2131231073;
    public static final int drawable7f0801b3 = 2131231155;
    public static final int drawable7f080273 = 2131231347;
    public static final int drawable7f0803a9 = 2131231657;
    public static final int drawable7f080447 = 2131231815;
    public static final int drawable7f080552 = 2131232082;
    public static final int drawable7f0800d4 = 2131230932;
    public static final int drawable7f080162 = 2131231074;
    public static final int drawable7f0801b4 = 2131231156;
    public static final int drawable7f080274 = 2131231348;
    public static final int drawable7f0803aa = 2131231658;
    public static final int drawable7f080448 = 2131231816;
    public static final int drawable7f080553 = 2131232083;
    public static final int drawable7f0800d5 = 2131230933;
    public static final int drawable7f080163 = 2131231075;
    public static final int drawable7f0801b5 = 2131231157;
    public static final int drawable7f080275 = 2131231349;
    public static final int drawable7f0803ab = 2131231659;
    public static final int drawable7f080449 = 2131231817;
    public static final int drawable7f080554 = 2131232084;
    /**
     * Lowest id in the class: 0x7f080046 = 2130706432 + 524358 = 2131230790. Its range skips
     * 0x7f080049 and 0x7f08004a, going from 2131230792 straight to 2131230795.
     */
    public static final int drawable7f080046 = 2131230790;
    public static final int drawable7f0800d6 = 2131230934;
    public static final int drawable7f080164 = 2131231076;
    public static final int drawable7f0801b6 = 2131231158;
    public static final int drawable7f080276 = 2131231350;
    public static final int drawable7f0803ac = 2131231660;
    public static final int drawable7f08044a = 2131231818;
    public static final int drawable7f080555 = 2131232085;
    public static final int drawable7f080047 = 2131230791;
    public static final int drawable7f0800d7 = 2131230935;
    public static final int drawable7f08017a = 2131231098;
    public static final int drawable7f0801b7 = 2131231159;
    public static final int drawable7f08030b = 2131231499;
    public static final int drawable7f0803e3 = 2131231715;
    public static final int drawable7f08044b = 2131231819;
    public static final int drawable7f080556 = 2131232086;
    public static final int drawable7f080048 = 2131230792;
    public static final int drawable7f0800d8 = 2131230936;
    public static final int drawable7f08017b = 2131231099;
    public static final int drawable7f0801b8 = 2131231160;
    public static final int drawable7f08030c = 2131231500;
    public static final int drawable7f0803e4 = 2131231716;
    public static final int drawable7f08044c = 2131231820;
    public static final int drawable7f080557 = 2131232087;
    public static final int drawable7f08004b = 2131230795;
    public static final int drawable7f0800d9 = 2131230937;
    public static final int drawable7f08017c = 2131231100;
    public static final int drawable7f0801b9 = 2131231161;
    public static final int drawable7f08030d = 2131231501;
    public static final int drawable7f0803e5 = 2131231717;
    public static final int drawable7f08044d = 2131231821;
    public static final int drawable7f080558 = 2131232088;
    public static final int drawable7f08004c = 2131230796;
    public static final int drawable7f0800da = 2131230938;
    public static final int drawable7f08017d = 2131231101;
    public static final int drawable7f0801ba = 2131231162;
    public static final int drawable7f08030e = 2131231502;
    public static final int drawable7f0803e6 = 2131231718;
    public static final int drawable7f08044e = 2131231822;
    public static final int drawable7f080559 = 2131232089;
    public static final int drawable7f08004d = 2131230797;
    public static final int drawable7f0800db = 2131230939;
    public static final int drawable7f08017e = 2131231102;
    public static final int drawable7f0801bb = 2131231163;
    public static final int drawable7f08030f = 2131231503;
    public static final int drawable7f0803e7 = 2131231719;
    public static final int drawable7f08044f = 2131231823;
    public static final int drawable7f08055a = 2131232090;
    public static final int drawable7f08004e = 2131230798;
    /**
     * This column jumps from 0x7f0800db (2131230939) to 0x7f0800fe (2131230974). Further down it
     * skips several more ids, for example from 0x7f080112 to 0x7f08011d.
     */
    public static final int drawable7f0800fe = 2131230974;
    public static final int drawable7f08017f = 2131231103;
    public static final int drawable7f0801bc = 2131231164;
    public static final int drawable7f080310 = 2131231504;
    public static final int drawable7f0803e8 = 2131231720;
    public static final int drawable7f080450 = 2131231824;
    public static final int drawable7f08055b = 2131232091;
    public static final int drawable7f08004f = 2131230799;
    public static final int drawable7f0800ff = 2131230975;
    public static final int drawable7f080180 = 2131231104;
    public static final int drawable7f0801bd = 2131231165;
    public static final int drawable7f080311 = 2131231505;
    public static final int drawable7f0803e9 = 2131231721;
    public static final int drawable7f080451 = 2131231825;
    public static final int drawable7f08055c = 2131232092;
    public static final int drawable7f080050 = 2131230800;
    public static final int drawable7f080100 = 2131230976;
    public static final int drawable7f080181 = 2131231105;
    public static final int drawable7f0801be = 2131231166;
    public static final int drawable7f080312 = 2131231506;
    public static final int drawable7f0803ea = 2131231722;
    public static final int drawable7f080452 = 2131231826;
    public static final int drawable7f08055d = 2131232093;
    public static final int drawable7f080051 = 2131230801;
    public static final int drawable7f080101 = 2131230977;
    public static final int drawable7f080182 = 2131231106;
    public static final int drawable7f0801bf = 2131231167;
    public static final int drawable7f080313 = 2131231507;
    public static final int drawable7f0803eb = 2131231723;
    public static final int drawable7f080453 = 2131231827;
    public static final int drawable7f08055e = 2131232094;
    public static final int drawable7f080052 = 2131230802;
    public static final int drawable7f080105 = 2131230981;
    public static final int drawable7f080183 = 2131231107;
    public static final int drawable7f0801c0 = 2131231168;
    public static final int drawable7f080314 = 2131231508;
    public static final int drawable7f0803ec = 2131231724;
    public static final int drawable7f080454 = 2131231828;
    public static final int drawable7f08055f = 2131232095;
    public static final int drawable7f080053 = 2131230803;
    public static final int drawable7f080107 = 2131230983;
    public static final int drawable7f080184 = 2131231108;
    public static final int drawable7f0801c1 = 2131231169;
    public static final int drawable7f080315 = 2131231509;
    public static final int drawable7f0803ed = 2131231725;
    public static final int drawable7f080455 = 2131231829;
    public static final int drawable7f080560 = 2131232096;
    public static final int drawable7f080054 = 2131230804;
    public static final int drawable7f08010f = 2131230991;
    public static final int drawable7f080185 = 2131231109;
    public static final int drawable7f0801c2 = 2131231170;
    public static final int drawable7f080316 = 2131231510;
    public static final int drawable7f0803ee = 2131231726;
    public static final int drawable7f080456 = 2131231830;
    public static final int drawable7f080561 = 2131232097;
    /**
     * The first column moves on from 0x7f080054 (2131230804) to 0x7f0800af (2131230895). It then
     * counts up to 0x7f0800bb at the end of the class and continues at its head with 0x7f0800bc.
     */
    public static final int drawable7f0800af = 2131230895;
    public static final int drawable7f080110 = 2131230992;
    public static final int drawable7f080186 = 2131231110;
    public static final int drawable7f0801c3 = 2131231171;
    public static final int drawable7f080317 = 2131231511;
    public static final int drawable7f0803ef = 2131231727;
    public static final int drawable7f080457 = 2131231831;
    public static final int drawable7f080562 = 2131232098;
    public static final int drawable7f0800b0 = 2131230896;
    public static final int drawable7f080112 = 2131230994;
    public static final int drawable7f080187 = 2131231111;
    public static final int drawable7f0801c4 = 2131231172;
    public static final int drawable7f080318 = 2131231512;
    public static final int drawable7f0803f0 = 2131231728;
    public static final int drawable7f080458 = 2131231832;
    public static final int drawable7f080563 = 2131232099;
    public static final int drawable7f0800b1 = 2131230897;
    public static final int drawable7f08011d = 2131231005;
    public static final int drawable7f080188 = 2131231112;
    public static final int drawable7f0801c5 = 2131231173;
    public static final int drawable7f080319 = 2131231513;
    public static final int drawable7f0803f1 = 2131231729;
    public static final int drawable7f080459 = 2131231833;
    public static final int drawable7f080564 = 2131232100;
    public static final int drawable7f0800b2 = 2131230898;
    public static final int drawable7f08011e = 2131231006;
    public static final int drawable7f080189 = 2131231113;
    public static final int drawable7f0801c6 = 2131231174;
    public static final int drawable7f08031a = 2131231514;
    public static final int drawable7f0803f2 = 2131231730;
    public static final int drawable7f08045a = 2131231834;
    public static final int drawable7f080565 = 2131232101;
    public static final int drawable7f0800b3 = 2131230899;
    public static final int drawable7f080120 = 2131231008;
    public static final int drawable7f08018a = 2131231114;
    public static final int drawable7f0801c7 = 2131231175;
    public static final int drawable7f08031b = 2131231515;
    public static final int drawable7f0803f3 = 2131231731;
    public static final int drawable7f08045b = 2131231835;
    public static final int drawable7f080566 = 2131232102;
    public static final int drawable7f0800b4 = 2131230900;
    public static final int drawable7f080121 = 2131231009;
    public static final int drawable7f08018b = 2131231115;
    public static final int drawable7f0801c8 = 2131231176;
    public static final int drawable7f08031c = 2131231516;
    public static final int drawable7f0803f4 = 2131231732;
    public static final int drawable7f08045c = 2131231836;
    public static final int drawable7f080567 = 2131232103;
    public static final int drawable7f0800b5 = 2131230901;
    public static final int drawable7f080123 = 2131231011;
    public static final int drawable7f08018c = 2131231116;
    public static final int drawable7f0801c9 = 2131231177;
    public static final int drawable7f08031d = 2131231517;
    public static final int drawable7f0803f5 = 2131231733;
    public static final int drawable7f08045d = 2131231837;
    public static final int drawable7f080568 = 2131232104;
    public static final int drawable7f0800b6 = 2131230902;
    public static final int drawable7f080124 = 2131231012;
    public static final int drawable7f08018d = 2131231117;
    public static final int drawable7f0801ca = 2131231178;
    public static final int drawable7f08031e = 2131231518;
    public static final int drawable7f0803f6 = 2131231734;
    public static final int drawable7f08045e = 2131231838;
    public static final int drawable7f080569 = 2131232105;
    public static final int drawable7f0800b7 = 2131230903;
    public static final int drawable7f080125 = 2131231013;
    public static final int drawable7f08018e = 2131231118;
    public static final int drawable7f0801cb = 2131231179;
    public static final int drawable7f08031f = 2131231519;
    public static final int drawable7f0803f7 = 2131231735;
    public static final int drawable7f08045f = 2131231839;
    public static final int drawable7f08056a = 2131232106;
    public static final int drawable7f0800b8 = 2131230904;
    public static final int drawable7f080126 = 2131231014;
    public static final int drawable7f08018f = 2131231119;
    public static final int drawable7f0801cc = 2131231180;
    public static final int drawable7f080320 = 2131231520;
    public static final int drawable7f0803f8 = 2131231736;
    public static final int drawable7f080460 = 2131231840;
    public static final int drawable7f08056b = 2131232107;
    public static final int drawable7f0800b9 = 2131230905;
    public static final int drawable7f080129 = 2131231017;
    public static final int drawable7f080190 = 2131231120;
    public static final int drawable7f0801cd = 2131231181;
    public static final int drawable7f080321 = 2131231521;
    public static final int drawable7f0803f9 = 2131231737;
    public static final int drawable7f080461 = 2131231841;
    public static final int drawable7f08056c = 2131232108;
    public static final int drawable7f0800ba = 2131230906;
    public static final int drawable7f08012a = 2131231018;
    public static final int drawable7f080191 = 2131231121;
    public static final int drawable7f0801ce = 2131231182;
    public static final int drawable7f080322 = 2131231522;
    public static final int drawable7f0803fa = 2131231738;
    public static final int drawable7f080462 = 2131231842;
    public static final int drawable7f08056d = 2131232109;
    public static final int drawable7f0800bb = 2131230907;
    public static final int drawable7f080131 = 2131231025;
    public static final int drawable7f080192 = 2131231122;
    public static final int drawable7f0801cf = 2131231183;
    public static final int drawable7f080323 = 2131231523;
    public static final int drawable7f0803fb = 2131231739;
    public static final int drawable7f080463 = 2131231843;
    public static final int drawable7f08056e = 2131232110;
}
