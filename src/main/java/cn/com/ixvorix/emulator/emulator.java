/*
 * Displays the readings of a scale attached to a serial port (product name, weight, unit price and
 * total) in four large labels. One shared panel is created through getemulatorInstance. The button
 * opens the port selected in a combo box of serial ports found when the panel was built, sets
 * 38400 baud 8N1, registers the panel as its event listener and sends a request string; the next
 * click closes the port. Each data-available event reads 48-byte frames, copies fixed byte ranges
 * of a frame containing '@' into the labels, waits 100 ms and sends the request again, so polling
 * continues while the port stays open.
 */
package cn.com.ixvorix.emulator;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

public class emulator extends JPanel implements SerialPortEventListener {
	//单例模式
	private static emulator uniqueInstance=null; 
	/**
	 * Creates the panel on the first call and returns the same instance on every later one, so all
	 * callers share one port state.
	 */
	public static emulator getemulatorInstance(){
		if(uniqueInstance==null){
			uniqueInstance=new emulator();
		}
		return uniqueInstance;
	}
	
	
	/**
	 * Private so that instances come only from getemulatorInstance.
	 */
	private emulator() {
		initComponents();
	}
	//组件添加区域
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabel_name = new JLabel();
		jSeparator1 = new JSeparator();
		jLabel_w = new JLabel();
		jLabel_sum = new JLabel();
		jLabel_p = new JLabel();
		jButton = new JButton();
		jLabel_com = new JLabel();
		jComboBox = new JComboBox();

		setBackground(new Color(255, 255, 255));

		jPanel1.setBackground(new Color(204, 255, 204));
		jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 1, true));

		jLabel_name.setFont(new Font("微软雅黑", Font.BOLD, 48));
		jLabel_name.setForeground(new Color(255, 0, 0));
		// Each reading label shows "000000" until the first accepted frame replaces it.
		jLabel_name.setText("000000");
		jLabel_name.setBorder(BorderFactory.createTitledBorder(null, "商品名", TitledBorder.CENTER,
				TitledBorder.CENTER));

		jLabel_w.setFont(new Font("微软雅黑", Font.BOLD, 48));
		jLabel_w.setForeground(new Color(255, 0, 0));
		jLabel_w.setText("000000");
		jLabel_w.setBorder(BorderFactory.createTitledBorder(null, "重量(kg)", TitledBorder.CENTER,
				TitledBorder.CENTER));

		jLabel_sum.setFont(new Font("微软雅黑", Font.BOLD, 48));
		jLabel_sum.setForeground(new Color(255, 0, 0));
		jLabel_sum.setText("000000");
		jLabel_sum.setBorder(BorderFactory.createTitledBorder(null, "金额(元)", TitledBorder.CENTER,
				TitledBorder.CENTER));

		jLabel_p.setFont(new Font("微软雅黑", Font.BOLD, 48));
		jLabel_p.setForeground(new Color(255, 0, 0));
		jLabel_p.setText("000000");
		jLabel_p.setBorder(BorderFactory.createTitledBorder(null, "单价(元/kg)", TitledBorder.CENTER,
				TitledBorder.CENTER));

		jButton.setText("打开串口");
		jButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButtonactionPerformed(evt);
				
			}
		});

		jLabel_com.setText("COM");

		// The list is filled once, when the panel is built, so ports that appear later are not
		// offered.
		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
		//检测系统出使用的COM口
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		//列出所有串行口
		while (portList.hasMoreElements()) {
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
			
			// Only serial ports are listed, the same kind the open handler accepts.
			if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
				defaultComboBoxModel.addElement(portId.getName());
			}
		}
		jComboBox.setModel(defaultComboBoxModel);

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout.createParallelGroup(
						GroupLayout.Alignment.LEADING).addComponent(
						jSeparator1, GroupLayout.Alignment.TRAILING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addGap(50, 50, 50)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																jLabel_p,
																GroupLayout.PREFERRED_SIZE,
																220,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabel_name,
																GroupLayout.PREFERRED_SIZE,
																220,
																GroupLayout.PREFERRED_SIZE))
										.addGap(20, 20, 20)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jLabel_w,
																GroupLayout.PREFERRED_SIZE,
																220,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jLabel_sum,
																GroupLayout.PREFERRED_SIZE,
																220,
																GroupLayout.PREFERRED_SIZE))
										.addGap(50, 50, 50))
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel1Layout
										.createSequentialGroup()
										.addGap(33, 33, 33)
										.addComponent(jLabel_com)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(jComboBox,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE).addComponent(jButton)
										.addGap(20, 20, 20)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(jButton,
																GroupLayout.PREFERRED_SIZE,
																37,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																jPanel1Layout
																		.createParallelGroup(
																				GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				jLabel_com)
																		.addComponent(
																				jComboBox,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(jSeparator1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(20, 20, 20)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel_name)
														.addComponent(jLabel_w))
										.addGap(20, 20, 20)
										.addGroup(
												jPanel1Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel_p)
														.addComponent(
																jLabel_sum))
										.addContainerGap(20, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap(100, Short.MAX_VALUE)
						.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(100, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap(20, Short.MAX_VALUE)
						.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(20, Short.MAX_VALUE)));
		
	}

	//事件监听区
	private void jButtonactionPerformed(ActionEvent evt) {
		// Stays 0 until a port whose name matches the selection has been found in the loop below.
		int found=0;
		// COM_open 0 means no port is open, so this click opens one; otherwise it closes the open
		// port.
		if(COM_open==0){
			// Ports are enumerated again at click time rather than reusing the list from
			// construction.
			portList= CommPortIdentifier.getPortIdentifiers();
			//检测系统出使用的COM口
			while (portList.hasMoreElements()) {
				portId = (CommPortIdentifier) portList.nextElement();
				// The port is matched by the name shown in the combo box. found records whether any
				// port matched, so the failure dialog appears only when none did.
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL&&portId.getName().equals(jComboBox.getSelectedItem().toString())) {	
					found=1;
					try {
						// The owner name and a 2000 ms timeout are passed to open. If the port is
						// held elsewhere, a dialog appears and the method returns with COM_open
						// still 0.
						serialPort = (SerialPort) portId.open("SimpleReadApp",
								2000);
					} catch (PortInUseException e) {
						JOptionPane.showConfirmDialog(null,
								"串口正在使用，请先关闭！", "提示",
								JOptionPane.DEFAULT_OPTION);
						return;
					}
					try {
						// The streams are taken before the listener is added, so serialEvent finds
						// inputStream set; an IOException here is only logged.
						inputStream = serialPort.getInputStream();
						outputStream = serialPort.getOutputStream();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						serialPort.addEventListener(this);
					} catch (TooManyListenersException e) {
						e.printStackTrace();
					}
					
					// Without this call, the port delivers no DATA_AVAILABLE events and
					// serialEvent never reads.
					serialPort.notifyOnDataAvailable(true);

					try {
						// Sets 38400 baud, 8 data bits, 1 stop bit and no parity. If the port
						// rejects these, the error is only logged and the port remains open.
						serialPort.setSerialPortParams(38400,
								SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
								SerialPort.PARITY_NONE);
					} catch (UnsupportedCommOperationException e) {
						e.printStackTrace();
					}
					//使能读取计量信息
					write("@76AD#");
				}
			}
			// No serial port carried the selected name, so the state and button text stay as they
			// were.
			if(found==0){
				JOptionPane.showConfirmDialog(null,
						"打开失败！请重新设置串口", "提示",
						JOptionPane.DEFAULT_OPTION);
				return;
			}
			// Marks the port open and relabels the button, so the next click takes the closing
			// branch.
			COM_open=1;
			jButton.setText("关闭串口");
		}
		else{
			//关闭串口
			serialPort.close();
			// Reset after close so that the next click opens a port again; inputStream and
			// outputStream keep their old references until then.
			COM_open=0;
			jButton.setText("打开串口");
		}
	}
	
	
	/**
	 * 0 while no port is open, 1 while one is; within this class only the button handler changes
	 * it.
	 */
	public int COM_open=0;
	private JButton jButton;
	private JComboBox jComboBox;
	private JLabel jLabel_com;
	private JLabel jLabel_name;
	private JLabel jLabel_p;
	private JLabel jLabel_sum;
	private JLabel jLabel_w;
	private JPanel jPanel1;
	private JSeparator jSeparator1;
	
	CommPortIdentifier portId;
	Enumeration portList;
	InputStream inputStream = null;
	OutputStream outputStream;
	/**
	 * Set by the open branch and closed by the close branch of the button handler.
	 */
	public SerialPort serialPort;
	Thread readThread;

	// Method available in 'Serial Port Event Listener'
	public void serialEvent(SerialPortEvent event) {

		// Every event type except DATA_AVAILABLE falls through to break and is ignored.
		switch (event.getEventType()) {
		case SerialPortEvent.BI:
		case SerialPortEvent.OE:
		case SerialPortEvent.FE:
		case SerialPortEvent.PE:
		case SerialPortEvent.CD:
		case SerialPortEvent.CTS:
		case SerialPortEvent.DSR:
		case SerialPortEvent.RI:
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			break;
		//数据可用
		case SerialPortEvent.DATA_AVAILABLE:
			// One frame is taken as 48 bytes.
			byte[] r = new byte[48];
			try {
				// Reads only while at least 48 bytes are waiting, and each read overwrites r.
				// Example: with 100 bytes waiting, two reads of 48 are made, 4 bytes stay for a
				// later event, and r holds the second block. With fewer than 48 waiting, r keeps
				// its zero bytes, contains no '@', and the labels are left unchanged.
				while(inputStream.available()>47){
					inputStream.read(r);
				}
				// new String decodes with the platform default charset, both for this check and
				// for each field below.
				String str = new String(r);
				// The frame is accepted if '@' appears anywhere in it. Fields are then taken from
				// fixed offsets: bytes 9–24 (16) for the name, 25–31 (7) for weight, 32–37 (6) for
				// unit price and 38–44 (7) for total.
				if(str.contains("@")){
					System.out.println("PC:\t" + str);
					//name
					String name = new String(new byte[]{r[9],r[10],r[11],r[12],r[13],r[14],r[15],r[16],
							r[17],r[18],r[19],r[20],r[21],r[22],r[23],r[24]});
					// All spaces are removed, including any between words of the name.
					jLabel_name.setText(name.replace(" ", ""));
					//weight
					jLabel_w.setText(new String(new byte[]{r[25],r[26],r[27],r[28],r[29],r[30],r[31]}));
					//price
					jLabel_p.setText(new String(new byte[]{r[32],r[33],r[34],r[35],r[36],r[37]}));
					//total
					jLabel_sum.setText(new String(new byte[]{r[38],r[39],r[40],r[41],r[42],r[43],r[44]}));
				}
				// The request is sent again after 100 ms whether or not a frame was accepted, so
				// every data event leads to the next request. An interrupted sleep is only logged,
				// and the send still happens.
				try {
					//睡眠一段时间之后在发送
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
				// An IOException from reading or from this write ends handling of the event with
				// no message.
				outputStream.write("@76AD#".getBytes());
			} catch (IOException e) {
			}
			break;
		}

	}
	
	/**
	 * Sends the string's bytes, encoded in the platform default charset, on the open port's output
	 * stream; an IOException is only logged.
	 */
	public void write(String str) {

		try {
			outputStream.write(str.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
}
