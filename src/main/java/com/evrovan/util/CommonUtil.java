package com.evrovan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommonUtil {

	public static boolean isHttpUrl(String url) {
		if (url != null) {
			url = url.trim();
			if (url.startsWith("http://") || url.startsWith("https://") ||
					url.startsWith("http%3A%2F%2F") || url.startsWith("https%3A%2F%2F")) {
				return true;
			}
		}
		return false;
	}

	public static String makeUrlLegal(String url) {
		if (url == null) { return "http://www.portal.example"; }

		url = url.trim();
		if (url.startsWith("http://") || url.startsWith("https://")) {
			// do nothing
		} else if (url.startsWith("http%3A%2F%2F") || url.startsWith("https%3A%2F%2F")) {
			url = URLDecoder.decode(url);
		} else {
			url = "http://" + url;
		}

		return url;
	}
	
	/**
	 * 把"2001.1.1"之类的年月日组合字符串解析为自1970-01-01 00:00:00至该时刻的毫秒数
	 */
	public static Long parseDate( String dateFormat, String val ) {
		if ( dateFormat != null && val != null ) {
			dateFormat = dateFormat.trim();
			val = val.trim();
			if ( dateFormat.length() == val.length() ) {
				SimpleDateFormat sdf = new SimpleDateFormat( dateFormat );
				try {
					return sdf.parse( val ).getTime();
				} catch ( ParseException ex ) {
				}
			}
		}
		return null;
	}
	
	/**
	 * 把自1970-01-01 00:00:00至某时刻的毫秒数格式化为约定的字符串格式
	 */
	public static String formatDate( String dateFormat, Long val ) {
		if ( dateFormat != null && val != null ) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat( dateFormat );
				return sdf.format( val );
			} catch ( IllegalArgumentException ex ) {
			}
		}
		return null;
	}
	
	public static Long parseLongOrNull( String val ) {
		try {
			return Long.valueOf( val );
		} catch ( NumberFormatException ex ) {
			return null;
		}
	}
	
	public static void installApk(Context context, String apkLocation) {
		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(apkLocation)), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public static int parseInt( String val, int def ) {
		try {
			return Integer.valueOf( val );
		} catch ( Exception ex ) {
			return def;
		}
	}

	public static long parseLong( String val, long def ) {
		try {
			return Long.valueOf( val );
		} catch ( Exception ex ) {
			return def;
		}
	}

	public static float parseFloat( String val, float def ) {
		try {
			return Float.valueOf( val );
		} catch ( Exception ex ) {
			return def;
		}
	}
	
	/**
	 * 根据当前时间毫秒数的后9位生成一个id。
	 */
	public static int generateId() {
		final String val = String.valueOf( System.currentTimeMillis() );
		int start = val.length() - 9;
		if ( start <= 0 ) start = 0;
		return Integer.parseInt( val.substring( start, val.length() ) );
	}

	/**
	 * 将过去的时间转换成相对当前时间计算的结果
	 * 1s=1000ms 
	 * 将毫秒数转换为分别里面有多少天，多少小时和多少分钟       
	 * 如果超过30天，则采取月折算 
	 * 如果小于30天，则直接为天数       
	 * 如果天数不足一天，则采取单位小时 
	 * 如果小时不足1小时，则采取分钟 
	 *   
	 * 1月==30天 
	 * 1天==24小时       
	 * 1小时==60分钟       
	 * 1分钟==60s       
	 * 1s==1000ms 
	 */
	public static String getRelativeTime( Context context, long lastTime ) {
		String ansStr = null;
		if ( context != null && lastTime > 0 ) {
			final long diffMillis = System.currentTimeMillis() - lastTime;
			if ( diffMillis < 0 ) {
				ansStr = context.getString( R.string.now );
			} else {
				final long diffHour = diffMillis / (1000 * 60 * 60);
				if ( diffHour == 0 ) {
					final long diffMinute = diffMillis / (1000 * 60);
					if ( diffMinute > 0 ) {
						ansStr = context.getString( R.string.minutesAgo, diffMinute );
					} else {
						ansStr = context.getString( R.string.justNow );
					}
				} else if ( diffHour < 24 ) {
					ansStr = context.getString( R.string.hoursAgo, diffHour );
				} else {
					final long diffDay = diffHour / 24;
					if ( diffDay < 30 ) {
						ansStr = context.getString( R.string.daysAgo, diffDay );
					} else {
						final long diffMonth = diffDay / 30;
						if ( diffMonth < 12 ) {
							ansStr = context.getString( R.string.monthsAgo, diffMonth );
						} else {
							ansStr = context.getString( R.string.yearsAgo, diffMonth / 12 );
						}
					}
				}
			}
		} 
		return ansStr;
	}
	
	/**
	 * 比较给出的URL是否ignoring query的情况下相同
	 */
	public static boolean isSameUrlIgnoringQuery( String url1, String url2 ) {
		boolean same = ( url1 != null && url2 != null );
		if ( same ) {
			int dotIdx = url1.lastIndexOf( "?" );
			if ( dotIdx > 0 ) {
				url1 = url1.substring( 0, dotIdx );
			}
			dotIdx = url2.lastIndexOf( "?" );
			if ( dotIdx > 0 ) {
				url2 = url2.substring( 0, dotIdx );
			}
			same = url1.equals( url2 );
		}
		return same;
	}
	
	public static String toFullWidthPunctuation( char val ) {
		String mark = String.valueOf( val );
		switch ( val ) {
		case '.' :
			mark = String.valueOf( '。' ); break;
		case ',' :
			mark = String.valueOf( '，' ); break;
		case '(' :
			mark = String.valueOf( '（' ); break;
		case ')' :
			mark = String.valueOf( '）' ); break;
		case '\'' :
			mark = String.valueOf( '”' ); break;
		case '"' :
			mark = String.valueOf( '“' ); break;
		case ';' :
			mark = String.valueOf( '；' ); break;
		case ':' :
			mark = String.valueOf( '：' ); break;
		}
		return mark;
	}
	
	public static String toHalfWidthPunctuation( char val ) {
		String mark = String.valueOf( val );
		switch ( val ) {
		case '。' :
			mark = String.valueOf( '.' ); break;
		case '，' :
			mark = String.valueOf( ',' ); break;
		case '（' :
			mark = String.valueOf( '(' ); break;
		case '）' :
			mark = String.valueOf( ')' ); break;
		case '”' :
			mark = String.valueOf( '\'' ); break;
		case '“' :
			mark = String.valueOf( '"' ); break;
		case '；' :
			mark = String.valueOf( ';' ); break;
		case '：' :
			mark = String.valueOf( ':' ); break;
		}
		return mark;
	}
}
