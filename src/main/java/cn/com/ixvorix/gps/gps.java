/*
 * Declares a serial port handle and an open flag that starts at zero; the class has no methods.
 */
package cn.com.ixvorix.gps;

import gnu.io.SerialPort;

import javax.swing.JPanel;

/**
 * 只有 addTab 关闭标签页时用到的串口状态；没有菜单打开此面板
 */
public class gps extends JPanel {
	public int COM_open = 0;
	public SerialPort serialPort = null;
}
