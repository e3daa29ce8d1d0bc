/*
 * Holds the weather for one city as text, including the temperature and the pm value, plus
 * addresses for a background image and an icon. Nothing is converted to numbers, so display code
 * shows the values as received and must parse them itself for any arithmetic.
 */
package com.zalvilio.hbscdemo.bean;

import java.io.Serializable;

// 天气
public class WeatherBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String bgUrl;
	private String pm;
	private String temp;
	private String weather;
	private String weatherIconUrl;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWeatherIconUrl() {
		return weatherIconUrl;
	}

	public void setWeatherIconUrl(String weatherIconUrl) {
		this.weatherIconUrl = weatherIconUrl;
	}
}
