/*
 * Static helpers that remove markup from a string with case-insensitive regular expressions and
 * then trim the result. The two general methods first cut whole script and style blocks along with
 * their content, then every remaining angle-bracket tag; the others remove a single kind of tag,
 * all whitespace, or the [hide] markers. Each method compiles its pattern again on every call, and
 * a null input makes the matcher throw NullPointerException.
 */
package com.dorsadex.jjs.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLSpirit {
	/**
	 * The order of the passes matters: script and style blocks go first so their inner code is
	 * dropped, because the generic tag pass alone would leave that code behind as text; e.g.
	 * "<p>Hi<script>x()</script></p>" becomes "<p>Hi</p>" and then "Hi".
	 */
	public static String delHTMLTag(String htmlStr) {
		// The lazy match stops at the first closing script tag, and [\s\S] lets the content span
		// lines.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";

		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";

		// Matches any run of characters other than > between < and >, so a lone < with no closing
		// > stays in the text.
		String regEx_html = "<[^>]+>";


		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll("");

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll("");

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll("");

		// Trimming comes last, so whitespace left at the edges once tags are removed is dropped as
		// well.
		htmlStr = htmlStr.trim();

		return htmlStr;
	}

	/**
	 * Runs the same three passes and the trim as delHTMLTag, so the same input gives the same
	 * output.
	 */
	public static String delHTMLTagNormal(String htmlStr){
		String regEx_script="<script[^>]*?>[\\s\\S]*?<\\/script>";
		String regEx_style="<style[^>]*?>[\\s\\S]*?<\\/style>";
		String regEx_html="<[^>]+>";

		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		String text = m_script.replaceAll("");

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(text);
		text = m_style.replaceAll("");

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(text);
		text = m_html.replaceAll("");

		text = text.trim();

		return text;
		
	}

	public static String delHTMLLineSpageTag(String htmlStr){
		
		// \s* matches every run of whitespace, line breaks included, so all of it is removed, not
		// just line ends; e.g. "a b\r\nc" becomes "abc".
		String regStr = "\\s*|(\r\n)";
		
		Pattern remove = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
		Matcher m_remove = remove.matcher(htmlStr);
		htmlStr = m_remove.replaceAll("");
		
		return htmlStr.trim();
	}

	public static String delHTMLStrongTag(String htmlStr){
		// Removes only the bare <strong> and </strong> forms, in any case; a strong tag that
		// carries attributes is left in place.
		String regStr = "<strong>|</strong>";
		Pattern remove = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
		Matcher m_remove = remove.matcher(htmlStr);
		htmlStr = m_remove.replaceAll("");
		return htmlStr.trim();
	}

	public static String delFontTag(String htmlStr){
		// The opening font tag may carry attributes, but only the bare closing tag is matched, and
		// the text between the tags stays.
		String regStr = "<font[^>]*?>|</font>";
		Pattern remove = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
		Matcher m_remove = remove.matcher(htmlStr);
		htmlStr = m_remove.replaceAll("");
		return htmlStr.trim();
	}

	public static String delLinkTag(String htmlStr){
		// The opening pattern matches any tag whose name begins with a, such as <abbr>, not only
		// links; the link text itself is kept.
		String regStr = "<a[^>]*?>|</a>";
		Pattern remove = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
		Matcher m_remove = remove.matcher(htmlStr);
		htmlStr = m_remove.replaceAll("");
		return htmlStr.trim();
	}

	public static String delHideTag(String htmlStr){
		// The brackets are escaped so that only the literal [hide] and [/hide] markers match, in
		// any case; the text between them is kept.
		String regStr = "\\[hide\\]|\\[/hide\\]";
		Pattern remove = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
		Matcher m_remove = remove.matcher(htmlStr);
		htmlStr = m_remove.replaceAll("");
		return htmlStr.trim();
	}
}
