/*
 * Turns a clock time into one of the 64 gua and a Chinese message for it. The six digits of the
 * zero-padded hh:mm:ss are reduced to their parities, and that even/odd pattern picks the gua
 * name. getGua69 may then append a line code: a 6 or 9 for the parity of one chosen digit, plus
 * that digit's position 1–6 counted from the right. The static block fills the shared messages map
 * at class load with every key getGua69 can build, so getGuaMessage is only a map lookup.
 */
package com.quameren.util;

import java.util.HashMap;

public class GuaDual {
	/**
	 * Keys are a gua name alone, or the name plus "6"/"9" plus a position; values are the display
	 * text. The map is written only in the static initializer.
	 */
	private static HashMap<String, String> messages;

	// One message for every key getGua69 can return: bit n-1 of p is the parity of position n
	// (counted from the right of hhmmss), so each p gives a time with that gua's pattern.
	static {
		messages = new HashMap<String, String>();
		String[] places = { "初", "二", "三", "四", "五", "上" };
		for (int p = 0; p < 64; p++) {
			// Each argument is built from 0/1 digits, so its parity string equals the bits of p.
			// For example, p=53 (110101) gives getGuaName(11, 1, 1), pattern 11:01:01, which is
			// 家人.
			String gua = getGuaName((p >> 5 & 1) * 10 + (p >> 4 & 1),
					(p >> 3 & 1) * 10 + (p >> 2 & 1), (p >> 1 & 1) * 10 + (p & 1));
			messages.put(gua, gua + "卦");
			for (int n = 1; n <= 6; n++) {
				boolean odd = (p >> (n - 1) & 1) == 1;
				String word = odd ? "九" : "六";
				// Positions 1 and 6 put the place word first (初九, 上六); the middle four put the
				// number first (九二, 六五).
				String line = n == 1 || n == 6 ? places[n - 1] + word : word + places[n - 1];
				messages.put(gua + (odd ? "9" : "6") + n, gua + "卦 " + line);
			}
		}
	}
	
	public static String getGuaMessage(int nowh, int nowm, int nows){
		// HashMap.get yields null for any key not stored, such as one built on the "" name.
		return messages.get(getGua69(nowh, nowm, nows));
	}

    //decide the gua from the parity of each time digit, return e.g. 兑
	public static String getGuaName(int nowh, int nowm, int nows) {
		String st = "";
		if(nowh<10){
			st = st + 0 + nowh;
		} else {
			st = ""+nowh;
		}
		if(nowm<10){
			st = st + ":0"+nowm;
		} else {
			st = st + ":"+nowm;
		}
		if(nows<10){
			st = st + ":0" + nows;
		} else {
			st = st + ":" + nows;
		}
		
		// For example, 13:25:07 becomes 11:01:01. A negative part puts '-' into the string, and
		// parsing it throws NumberFormatException.
		String time = getTime(st);
		
		// With two-digit parts the parity string is exactly eight characters, so endsWith acts as
		// equality, and the 64 checks cover every pattern. A three-digit minute or second shifts
		// the colons so that no check matches and "" is returned.
		if(time.endsWith("00:00:00")){
			return "坤";
		}
		if(time.endsWith("00:00:01")){
			return "复";
		}
		if(time.endsWith("00:00:10")){
			return "师";
		}
		if(time.endsWith("00:00:11")){
			return "临";
		}
		if(time.endsWith("00:01:00")){
			return "谦";
		}
		if(time.endsWith("00:01:01")){
			return "明夷";
		}
		if(time.endsWith("00:01:10")){
			return "升";
		}
		if(time.endsWith("00:01:11")){
			return "泰";
		}
		if(time.endsWith("00:10:00")){
			return "豫";
		}
		if(time.endsWith("00:10:01")){
			return "震";
		}
		if(time.endsWith("00:10:10")){
			return "解";
		}
		if(time.endsWith("00:10:11")){
			return "归妹";
		}
		if(time.endsWith("00:11:00")){
			return "小过";
		}
		if(time.endsWith("00:11:01")){
			return "丰";
		}
		if(time.endsWith("00:11:10")){
			return "恒";
		}
		if(time.endsWith("00:11:11")){
			return "大壮";
		}
		if(time.endsWith("01:00:00")){
			return "比";
		}
		if(time.endsWith("01:00:01")){
			return "屯";
		}
		if(time.endsWith("01:00:10")){
			return "坎";
		}
		if(time.endsWith("01:00:11")){
			return "节";
		}
		if(time.endsWith("01:01:00")){
			return "蹇";
		}
		if(time.endsWith("01:01:01")){
			return "既济";
		}
		if(time.endsWith("01:01:10")){
			return "井";
		}
		if(time.endsWith("01:01:11")){
			return "需";
		}
		if(time.endsWith("01:10:00")){
			return "萃";
		}
		if(time.endsWith("01:10:01")){
			return "随";
		}
		if(time.endsWith("01:10:10")){
			return "困";
		}
		if(time.endsWith("01:10:11")){
			return "兑";
		}
		if(time.endsWith("01:11:00")){
			return "咸";
		}
		if(time.endsWith("01:11:01")){
			return "革";
		}
		if(time.endsWith("01:11:10")){
			return "大过";
		}
		if(time.endsWith("01:11:11")){
			return "夬";
		}
		if(time.endsWith("10:00:00")){
			return "剥";
		}
		if(time.endsWith("10:00:01")){
			return "颐";
		}
		if(time.endsWith("10:00:10")){
			return "蒙";
		}
		if(time.endsWith("10:00:11")){
			return "损";
		}
		if(time.endsWith("10:01:00")){
			return "艮";
		}
		if(time.endsWith("10:01:01")){
			return "贲";
		}
		if(time.endsWith("10:01:10")){
			return "蛊";
		}
		if(time.endsWith("10:01:11")){
			return "大畜";
		}
		if(time.endsWith("10:10:00")){
			return "晋";
		}
		if(time.endsWith("10:10:01")){
			return "噬嗑";
		}
		if(time.endsWith("10:10:10")){
			return "未济";
		}
		if(time.endsWith("10:10:11")){
			return "睽";
		}
        if(time.endsWith("10:11:00")){
			return "旅";
		}
        if(time.endsWith("10:11:01")){
			return "离";
		}
        if(time.endsWith("10:11:10")){
			return "鼎";
		}
        if(time.endsWith("10:11:11")){
			return "大有";
		}
		if(time.endsWith("11:00:00")){
			return "观";
		}
		if(time.endsWith("11:00:01")){
			return "益";
		}
		if(time.endsWith("11:00:10")){
			return "涣";
		}
		if(time.endsWith("11:00:11")){
			return "中孚";
		}
		if(time.endsWith("11:01:00")){
			return "渐";
		}
		if(time.endsWith("11:01:01")){
			return "家人";
		}
		if(time.endsWith("11:01:10")){
			return "巽";
		}
		if(time.endsWith("11:01:11")){
			return "小畜";
		}
		if(time.endsWith("11:10:00")){
			return "否";
		}
		if(time.endsWith("11:10:01")){
			return "无妄";
		}
		if(time.endsWith("11:10:10")){
			return "讼";
		}
		if(time.endsWith("11:10:11")){
			return "履";
		}
		if(time.endsWith("11:11:00")){
			return "遁";
		}
		if(time.endsWith("11:11:01")){
			return "同人";
		}
		if(time.endsWith("11:11:10")){
			return "姤";
		}
		if(time.endsWith("11:11:11")){
			return "乾";
		}
		return "";
	}

	//maps each digit to its parity, e.g. 11:00:00
	private static String getTime(String time) {
        String res = "";
		for(int i = 0; i<time.length(); i++){
        	char c = time.charAt(i);
        	switch(c){
        	case ':':
        		res = res+c;
        		break;
        	default:
        		// Each digit is parsed on its own; even digits map to 0 and odd digits to 1.
        		int num = Integer.parseInt(c+"");
        		if(num%2==0){
        			res = res+"0";
        		} else {
        			res = res +"1";
        		}
        		break;
        	}
        }
		return res;
	}

	//return 11:00:00
    private static String getTime(int h, int m, int s) {
    	// Zero-pads each part to two digits and joins them with colons, e.g. (9, 5, 30) gives
    	// "09:05:30".
    	String time = "";
		if(h<10){
			time = time+ 0 + h + ":";
		} else {
			time = time+h+":";
		}
		
		if(m<10){
			time = time+ 0 + m +":";
		} else {
			time = time + m +":";
		}
		
		if(s<10){
			time = time+ 0 + s;
		} else {
			time = time + s;
		}
		return time;
	}

	//return the gua name, followed by the 6/9 line code when minute and second differ
	private static String getGua69(int nowh, int nowm, int nows) {
		String res = "";
		String sh = "";
		if(nowh<10){
			sh = ""+0+nowh;
		} else {
			sh = ""+nowh;
		}
		String sm = "";
		if(nowm<10){
			sm = ""+0+nowm;
		} else {
			sm = ""+nowm;
		}
		String ss = "";
		if(nows<10){
			ss = ""+0+nows;
		} else {
			ss = ""+nows;
		}
	
		// When the minute exceeds the second, the line falls in positions 4–6, chosen by the
		// minute's tens digit; otherwise it falls in positions 1–3, chosen by the second's tens
		// digit.
		if(nowm>nows){
			int index = 0;
			char first = sm.charAt(0);
			// A tens digit outside 0–5 leaves index 0 and res empty, so no suffix is added.
			switch(first){
			case '0':
			case '1':
				index = 4;
				res = "4";
				break;
			case '2':
			case '3':
				index = 5;
				res = "5";
				break;
			case '4':
			case '5':
				index = 6;
				res = "6";
				break;
			}
			// Position 4 reads the minute tens digit, 5 the hour ones digit and 6 the hour tens
			// digit. The prefix is that digit's parity, which keeps the key among those the static
			// block stored. Example 13:25:07: tens digit 2 gives position 5, and hour digit 3 is
			// odd, so the key is 家人95.
			switch(index){
			case 4:
				if(isEven(sm.charAt(0))) {
					res = "6"+res;
				} else {
					res = "9"+res;
				}
				break;
			case 5:
				if(isEven(sh.charAt(1))) {
					res = "6"+res;
				} else {
					res = "9"+res;
				}
				
				break;
			case 6:
				if(isEven(sh.charAt(0))) {
					res = "6"+res;
				} else {
					res = "9"+res;
				}
				break;
			}
		} else if(nowm<nows){
			char first = ss.charAt(0);
			int index = 0;
			switch(first){
			case '0':
			case '1':
				index = 1;
				res = "1";
				break;
			case '2':
			case '3':
				index = 2;
				res = "2";
				break;
			case '4':
			case '5':
				index = 3;
				res = "3";
				break;
			}
			// Position 1 reads the second's ones digit, 2 its tens digit and 3 the minute's ones
			// digit. Example 10:04:38: tens digit 3 gives position 2 and is odd, so the key is
			// 蒙92.
			switch(index){
			case 1:
				if(isEven(ss.charAt(1))) {
					res = "6"+res;
				} else {
					res = "9"+res;
				}
				break;
			case 2:
				if(isEven(ss.charAt(0))) {
					res = "6"+res;
				} else {
					res = "9"+res;
				}
				
				break;
			case 3:
				if(isEven(sm.charAt(1))) {
					res = "6"+res;
				} else {
					res = "9"+res;
				}
				break;
			}
		}
		return getGuaName(nowh, nowm, nows) + res;
	}

	private static boolean isEven(char digit) {
		boolean res = false;
		// A non-digit character makes parseInt throw NumberFormatException.
		int num = Integer.parseInt(digit+"");
		if(num%2==0){
			res = true;
		}
		return res;
	}
}
