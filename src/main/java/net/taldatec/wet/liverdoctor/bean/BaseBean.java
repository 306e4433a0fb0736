/*
 * Serializable root class for the data beans; it adds no fields of its own.
 */
package net.taldatec.wet.liverdoctor.bean;

import java.io.Serializable;

/**
 * 实体类基类
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
