/*
 * Edits, previews, stores and sends a receipt's header and footer: eight header rows and five
 * footer rows, each a text plus show, double-width and center flags. Rows load from the cash_info
 * table by ID 1 to 13, and listeners keep a preview panel in step with every edit. The download
 * button saves the form back to the table, which also fills the shared line and attr arrays, then
 * opens the chosen serial port and sends row 0. serialEvent sends each later row when the device
 * replies with code 13, advancing on OK and resending on RT, until all 13 are done.
 */
package cn.com.ixvorix.design;

import cn.com.ixvorix.util.Database;
import cn.com.ixvorix.util.checkUtil;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * One panel is both the form and the serial listener, so the port callbacks and the Swing widgets
 * share the counters and reply text declared further down.
 */
public class cashDesign extends javax.swing.JPanel implements SerialPortEventListener {
	
	// 用单例模式
    private static cashDesign uniqueInstance = null;
	/**
	 * Builds the single instance on the first call. The constructor lays out the widgets and reads
	 * cash_info, so that first call also queries the database. Later calls return the same panel,
	 * with whatever the user has edited.
	 */
	public static cashDesign getcashDesignInstance() {
    	if (uniqueInstance == null)
    		uniqueInstance = new cashDesign();
    	return uniqueInstance;
    }

	/**
	 * Each holds the text document of one row's field: doc1 to doc8 for header rows and doc9 to
	 * doc13 for footer rows. listenJTextField assigns them, and updateText compares them by
	 * reference to pick the preview label to change.
	 */
	Document doc1, doc2, doc3, doc4, doc5, doc6, doc7, doc8, doc9, doc10, doc11, doc12, doc13;
	/**
	 * Snapshots of the 13 row texts and attribute codes, where index 0 is header row 1 and index 8
	 * is footer row 1. Both stay null until save_to_database runs. cash_cmd_13 reads them, so a
	 * download must save first.
	 */
	String line[];
	String attr[];
	
	/**
	 * 构造方法
	 */
	private cashDesign() {
		// 初始化控件
		initComponents();
	}
	
	/**
	 * Reloads all rows from cash_info into the existing widgets. The document listeners are
	 * attached by now, unlike during the first load in construction, so each reloaded text also
	 * reaches its preview label with a trailing space.
	 */
	public void refresh() {
		initCashDesign();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		jPanel8 = new javax.swing.JPanel();
		jPanel9 = new javax.swing.JPanel();
		jLabel_line1 = new javax.swing.JLabel();
		jCheckBox_11 = new javax.swing.JCheckBox();
		jCheckBox_12 = new javax.swing.JCheckBox();
		jCheckBox_13 = new javax.swing.JCheckBox();
		jLabel2 = new javax.swing.JLabel();
		jTextField1 = new javax.swing.JTextField();
		jLabel_line2 = new javax.swing.JLabel();
		jCheckBox_21 = new javax.swing.JCheckBox();
		jCheckBox_22 = new javax.swing.JCheckBox();
		jCheckBox_23 = new javax.swing.JCheckBox();
		jLabel4 = new javax.swing.JLabel();
		jTextField2 = new javax.swing.JTextField();
		jLabel_line3 = new javax.swing.JLabel();
		jCheckBox_31 = new javax.swing.JCheckBox();
		jCheckBox_32 = new javax.swing.JCheckBox();
		jCheckBox_33 = new javax.swing.JCheckBox();
		jLabel6 = new javax.swing.JLabel();
		jTextField3 = new javax.swing.JTextField();
		jLabel_line4 = new javax.swing.JLabel();
		jCheckBox_43 = new javax.swing.JCheckBox();
		jTextField4 = new javax.swing.JTextField();
		jCheckBox_41 = new javax.swing.JCheckBox();
		jLabel8 = new javax.swing.JLabel();
		jCheckBox_42 = new javax.swing.JCheckBox();
		jCheckBox_53 = new javax.swing.JCheckBox();
		jTextField5 = new javax.swing.JTextField();
		jCheckBox_52 = new javax.swing.JCheckBox();
		jLabel9 = new javax.swing.JLabel();
		jLabel_line5 = new javax.swing.JLabel();
		jCheckBox_51 = new javax.swing.JCheckBox();
		jCheckBox_63 = new javax.swing.JCheckBox();
		jCheckBox_61 = new javax.swing.JCheckBox();
		jTextField6 = new javax.swing.JTextField();
		jCheckBox_62 = new javax.swing.JCheckBox();
		jLabel_line6 = new javax.swing.JLabel();
		jLabel12 = new javax.swing.JLabel();
		jCheckBox_73 = new javax.swing.JCheckBox();
		jLabel_line7 = new javax.swing.JLabel();
		jCheckBox_71 = new javax.swing.JCheckBox();
		jCheckBox_72 = new javax.swing.JCheckBox();
		jTextField7 = new javax.swing.JTextField();
		jLabel14 = new javax.swing.JLabel();
		jLabel_line8 = new javax.swing.JLabel();
		jLabel16 = new javax.swing.JLabel();
		jCheckBox_82 = new javax.swing.JCheckBox();
		jCheckBox_81 = new javax.swing.JCheckBox();
		jCheckBox_83 = new javax.swing.JCheckBox();
		jTextField8 = new javax.swing.JTextField();
		jPanel7 = new javax.swing.JPanel();
		jTextField9 = new javax.swing.JTextField();
		jLabel_line21 = new javax.swing.JLabel();
		jLabel20 = new javax.swing.JLabel();
		jCheckBox_211 = new javax.swing.JCheckBox();
		jCheckBox_212 = new javax.swing.JCheckBox();
		jCheckBox_213 = new javax.swing.JCheckBox();
		jLabel_line22 = new javax.swing.JLabel();
		jCheckBox_221 = new javax.swing.JCheckBox();
		jCheckBox_222 = new javax.swing.JCheckBox();
		jCheckBox_223 = new javax.swing.JCheckBox();
		jLabel22 = new javax.swing.JLabel();
		jTextField10 = new javax.swing.JTextField();
		jTextField11 = new javax.swing.JTextField();
		jCheckBox_231 = new javax.swing.JCheckBox();
		jCheckBox_233 = new javax.swing.JCheckBox();
		jCheckBox_232 = new javax.swing.JCheckBox();
		jLabel23 = new javax.swing.JLabel();
		jLabel_line23 = new javax.swing.JLabel();
		jCheckBox_241 = new javax.swing.JCheckBox();
		jLabel_line24 = new javax.swing.JLabel();
		jTextField12 = new javax.swing.JTextField();
		jCheckBox_242 = new javax.swing.JCheckBox();
		jLabel26 = new javax.swing.JLabel();
		jCheckBox_243 = new javax.swing.JCheckBox();
		jLabel27 = new javax.swing.JLabel();
		jLabel_line25 = new javax.swing.JLabel();
		jCheckBox_252 = new javax.swing.JCheckBox();
		jCheckBox_253 = new javax.swing.JCheckBox();
		jCheckBox_251 = new javax.swing.JCheckBox();
		jTextField13 = new javax.swing.JTextField();
		jPanel_preview = new javax.swing.JPanel();
		line1 = new javax.swing.JLabel();
		line2 = new javax.swing.JLabel();
		line3 = new javax.swing.JLabel();
		line4 = new javax.swing.JLabel();
		line5 = new javax.swing.JLabel();
		line6 = new javax.swing.JLabel();
		line7 = new javax.swing.JLabel();
		line8 = new javax.swing.JLabel();
		line21 = new javax.swing.JLabel();
		line22 = new javax.swing.JLabel();
		line23 = new javax.swing.JLabel();
		line24 = new javax.swing.JLabel();
		line25 = new javax.swing.JLabel();
		line9 = new javax.swing.JLabel();
		line10 = new javax.swing.JLabel();
		line11 = new javax.swing.JLabel();
		line12 = new javax.swing.JLabel();
		line13 = new javax.swing.JLabel();
		line14 = new javax.swing.JLabel();
		line15 = new javax.swing.JLabel();
		line16 = new javax.swing.JLabel();
		jComboBox = new javax.swing.JComboBox<>();
		jLabel = new javax.swing.JLabel();
		jProgressBar = new javax.swing.JProgressBar();
		jButton_download = new javax.swing.JButton();

		// The outer panel groups header, footer, port controls and preview under a 3-pixel rounded
		// light-blue line border.
		jPanel8.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 204, 255), 3, true));

		// Header section. Its eight rows use fields jTextField1 to jTextField8 and check boxes
		// numbered 11 to 83, where the box number's last digit gives its role: 1 show, 2 double
		// width, 3 center.
		jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "页首", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));

		jLabel_line1.setText("第一行");

		jCheckBox_11.setText("显示");

		jCheckBox_12.setText("倍宽");

		jCheckBox_13.setText("居中");

		jLabel2.setText("显示信息");

		jLabel_line2.setText("第二行");

		jCheckBox_21.setText("显示");

		jCheckBox_22.setText("倍宽");

		jCheckBox_23.setText("居中");

		jLabel4.setText("显示信息");

		jLabel_line3.setText("第三行");

		jCheckBox_31.setText("显示");

		jCheckBox_32.setText("倍宽");

		jCheckBox_33.setText("居中");

		jLabel6.setText("显示信息");

		jLabel_line4.setText("第四行");

		jCheckBox_43.setText("居中");

		jCheckBox_41.setText("显示");

		jLabel8.setText("显示信息");

		jCheckBox_42.setText("倍宽");

		jCheckBox_53.setText("居中");

		jCheckBox_52.setText("倍宽");

		jLabel9.setText("显示信息");

		jLabel_line5.setText("第五行");

		jCheckBox_51.setText("显示");

		jCheckBox_63.setText("居中");

		jCheckBox_61.setText("显示");

		jCheckBox_62.setText("倍宽");

		jLabel_line6.setText("第六行");

		jLabel12.setText("显示信息");

		jCheckBox_73.setText("居中");

		jLabel_line7.setText("第七行");

		jCheckBox_71.setText("显示");

		jCheckBox_72.setText("倍宽");

		jLabel14.setText("显示信息");

		jLabel_line8.setText("第八行");

		jLabel16.setText("显示信息");

		jCheckBox_82.setText("倍宽");

		jCheckBox_81.setText("显示");

		jCheckBox_83.setText("居中");

		// Each header row is one horizontal run: row caption, an 18-pixel gap, the three flag
		// boxes, a caption, then a fixed 300-pixel text field. Vertically the rows are
		// baseline-aligned and 10 pixels apart.
		javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
		jPanel9.setLayout(jPanel9Layout);
		jPanel9Layout.setHorizontalGroup(
			jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel9Layout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line1)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_11)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_12)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_13)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel2)
						.addGap(18, 18, 18)
						.addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line2)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_21)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_22)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_23)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel4)
						.addGap(18, 18, 18)
						.addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line3)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_31)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_32)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_33)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel6)
						.addGap(18, 18, 18)
						.addComponent(jTextField3, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line4)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_41)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_42)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_43)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel8)
						.addGap(18, 18, 18)
						.addComponent(jTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line5)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_51)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_52)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_53)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel9)
						.addGap(18, 18, 18)
						.addComponent(jTextField5, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line6)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_61)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_62)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_63)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel12)
						.addGap(18, 18, 18)
						.addComponent(jTextField6, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line7)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_71)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_72)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_73)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel14)
						.addGap(18, 18, 18)
						.addComponent(jTextField7, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel9Layout.createSequentialGroup()
						.addComponent(jLabel_line8)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_81)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_82)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_83)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel16)
						.addGap(18, 18, 18)
						.addComponent(jTextField8, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addGap(10, 10, 10))
		);
		jPanel9Layout.setVerticalGroup(
			jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel9Layout.createSequentialGroup()
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line1)
					.addComponent(jCheckBox_11)
					.addComponent(jCheckBox_12)
					.addComponent(jCheckBox_13)
					.addComponent(jLabel2)
					.addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line2)
					.addComponent(jCheckBox_21)
					.addComponent(jCheckBox_22)
					.addComponent(jCheckBox_23)
					.addComponent(jLabel4)
					.addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line3)
					.addComponent(jCheckBox_31)
					.addComponent(jCheckBox_32)
					.addComponent(jCheckBox_33)
					.addComponent(jLabel6)
					.addComponent(jTextField3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line4)
					.addComponent(jCheckBox_41)
					.addComponent(jCheckBox_42)
					.addComponent(jCheckBox_43)
					.addComponent(jLabel8)
					.addComponent(jTextField4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line5)
					.addComponent(jCheckBox_51)
					.addComponent(jCheckBox_52)
					.addComponent(jCheckBox_53)
					.addComponent(jLabel9)
					.addComponent(jTextField5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line6)
					.addComponent(jCheckBox_61)
					.addComponent(jCheckBox_62)
					.addComponent(jCheckBox_63)
					.addComponent(jLabel12)
					.addComponent(jTextField6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line7)
					.addComponent(jCheckBox_71)
					.addComponent(jCheckBox_72)
					.addComponent(jCheckBox_73)
					.addComponent(jLabel14)
					.addComponent(jTextField7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10)
				.addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line8)
					.addComponent(jCheckBox_81)
					.addComponent(jCheckBox_82)
					.addComponent(jCheckBox_83)
					.addComponent(jLabel16)
					.addComponent(jTextField8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10))
		);

		// Footer section. Its five rows use jTextField9 to jTextField13 and boxes numbered 211 to
		// 253, with the same last-digit roles as the header boxes.
		jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "页尾", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.TOP));

		jLabel_line21.setText("第一行");

		jLabel20.setText("显示信息");

		jCheckBox_211.setText("显示");

		jCheckBox_212.setText("倍宽");

		jCheckBox_213.setText("居中");

		jLabel_line22.setText("第二行");

		jCheckBox_221.setText("显示");

		jCheckBox_222.setText("倍宽");

		jCheckBox_223.setText("居中");

		jLabel22.setText("显示信息");

		jCheckBox_231.setText("显示");

		jCheckBox_233.setText("居中");

		jCheckBox_232.setText("倍宽");

		jLabel23.setText("显示信息");

		jLabel_line23.setText("第三行");

		jCheckBox_241.setText("显示");

		jLabel_line24.setText("第四行");

		jCheckBox_242.setText("倍宽");

		jLabel26.setText("显示信息");

		jCheckBox_243.setText("居中");

		jLabel27.setText("显示信息");

		jLabel_line25.setText("第五行");

		jCheckBox_252.setText("倍宽");

		jCheckBox_253.setText("居中");

		jCheckBox_251.setText("显示");

		// Uses the same row arrangement as the header. The difference is that the footer uses
		// default container and related gaps between rows instead of fixed 10-pixel spacing, and
		// has no gap above its first row.
		javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
		jPanel7.setLayout(jPanel7Layout);
		jPanel7Layout.setHorizontalGroup(
			jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel7Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(jPanel7Layout.createSequentialGroup()
						.addComponent(jLabel_line21)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_211)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_212)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_213)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel20)
						.addGap(18, 18, 18)
						.addComponent(jTextField9, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel7Layout.createSequentialGroup()
						.addComponent(jLabel_line22)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_221)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_222)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_223)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel22)
						.addGap(18, 18, 18)
						.addComponent(jTextField10, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel7Layout.createSequentialGroup()
						.addComponent(jLabel_line23)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_231)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_232)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_233)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel23)
						.addGap(18, 18, 18)
						.addComponent(jTextField11, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel7Layout.createSequentialGroup()
						.addComponent(jLabel_line24)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_241)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_242)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_243)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel26)
						.addGap(18, 18, 18)
						.addComponent(jTextField12, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(jPanel7Layout.createSequentialGroup()
						.addComponent(jLabel_line25)
						.addGap(18, 18, 18)
						.addComponent(jCheckBox_251)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jCheckBox_252)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jCheckBox_253)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(jLabel27)
						.addGap(18, 18, 18)
						.addComponent(jTextField13, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addGap(10, 10, 10))
		);
		jPanel7Layout.setVerticalGroup(
			jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel7Layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line21)
					.addComponent(jCheckBox_211)
					.addComponent(jCheckBox_212)
					.addComponent(jCheckBox_213)
					.addComponent(jLabel20)
					.addComponent(jTextField9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line22)
					.addComponent(jCheckBox_221)
					.addComponent(jCheckBox_222)
					.addComponent(jCheckBox_223)
					.addComponent(jLabel22)
					.addComponent(jTextField10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line23)
					.addComponent(jCheckBox_231)
					.addComponent(jCheckBox_232)
					.addComponent(jCheckBox_233)
					.addComponent(jLabel23)
					.addComponent(jTextField11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line24)
					.addComponent(jCheckBox_241)
					.addComponent(jCheckBox_242)
					.addComponent(jCheckBox_243)
					.addComponent(jLabel26)
					.addComponent(jTextField12, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(jLabel_line25)
					.addComponent(jCheckBox_251)
					.addComponent(jCheckBox_252)
					.addComponent(jCheckBox_253)
					.addComponent(jLabel27)
					.addComponent(jTextField13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(10, 10, 10))
		);

		// The preview is a white panel whose labels mirror the rows in print order.
		jPanel_preview.setBackground(new java.awt.Color(255, 255, 255));
		jPanel_preview.setBorder(javax.swing.BorderFactory.createTitledBorder("预览"));

		// These copies run before initCashDesign fills the fields, so every preview label starts
		// empty here. The loaded values arrive later through __init__CashDesign.
		line1.setText(jTextField1.getText());

		line2.setText(jTextField2.getText());

		line3.setText(jTextField3.getText());

		line4.setText(jTextField4.getText());

		line5.setText(jTextField5.getText());

		line6.setText(jTextField6.getText());

		line7.setText(jTextField7.getText());

		line8.setText(jTextField8.getText());

		// Footer labels are named line21 to line25 but follow jTextField9 to jTextField13,
		// matching database IDs 9 to 13.
		line21.setText(jTextField9.getText());

		line22.setText(jTextField10.getText());

		line23.setText(jTextField11.getText());

		line24.setText(jTextField12.getText());

		line25.setText(jTextField13.getText());

		// line9 to line16 hold fixed sample body text: serial number, separators, item, weight,
		// unit price, amount, cashier and print time. No listener or load in this class changes
		// them; they only show where the editable rows fall around a sale.
		line9.setText("流水号：0000-0000");
		line9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line10.setText("*************************************");
		line10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line13.setText("商品：                           扁豆");
		line13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line14.setText("重量：                         2.00Kg");
		line14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line15.setText("单价：                         2.00元");
		line15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line16.setText("金额：                         4.00元");
		line16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line11.setText("*************************************");
		line11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		line12.setText("收银员：张三       打印时间：");
		line12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		// 预览
		javax.swing.GroupLayout jPanel_previewLayout = new javax.swing.GroupLayout(jPanel_preview);
		jPanel_preview.setLayout(jPanel_previewLayout);
		// Most preview labels get a 300-pixel preferred width. The group holding line1 and the
		// sample body is indented 40 pixels, and a trailing gap of at least 40 pixels closes the
		// right side.
		jPanel_previewLayout.setHorizontalGroup(
			jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel_previewLayout.createSequentialGroup()
				.addGroup(jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(line22, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(line23, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(line24, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(line25, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(line6, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(line7, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(line8, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addGroup(jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
						.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel_previewLayout.createSequentialGroup()
							.addGap(40, 40, 40)
							.addGroup(jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(line1, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGroup(jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
									.addComponent(line9, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line10, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line11, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line12, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line13, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line14, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line15, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line16, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
									.addComponent(line21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
					.addGroup(jPanel_previewLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
							.addComponent(line2, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
							.addComponent(line3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(line4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(line5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
				.addContainerGap(40, Short.MAX_VALUE))
		);
		// Vertically the preview runs header labels line1 to line8, then the sample body in the
		// order line9, line10, line13 to line16, line11, line12, then footer labels line21 to
		// line25. The gap above line24 is the only one allowed to grow, so any extra height opens
		// there.
		jPanel_previewLayout.setVerticalGroup(
			jPanel_previewLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel_previewLayout.createSequentialGroup()
				.addComponent(line1)
				.addGap(6, 6, 6)
				.addComponent(line2)
				.addGap(6, 6, 6)
				.addComponent(line3)
				.addGap(6, 6, 6)
				.addComponent(line4)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line5)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line6)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line7)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line8, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line9)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line10)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line13)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line14)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line15)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line16)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line11)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line12)
				.addGap(6, 6, 6)
				.addComponent(line21)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line22)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line23)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(line24)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(line25)
				.addGap(6, 6, 6))
		);

		jLabel.setText("串口");

		// 设置串口下拉框的值
		javax.swing.DefaultComboBoxModel defaultComboBoxModel = new javax.swing.DefaultComboBoxModel<>();
        // Lists every port the serial library reports and keeps the serial ones by name. The
        // download handler later matches the chosen name against a fresh enumeration, but nothing
        // in this class refreshes this list after construction.
        java.util.Enumeration portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
            	defaultComboBoxModel.addElement(portId.getName());
            }
        }
        // With no serial ports the model stays empty and the box has no selection.
        jComboBox.setModel(defaultComboBoxModel);

		jButton_download.setText("下载");
		// The button has a single listener. Download, cancel and close all go through
		// jButton_downloadActionPerformed, which chooses among them by COM_open rather than by the
		// button's text.
		jButton_download.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton_downloadActionPerformed(evt);
			}
		});

		//整体布局
		javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
		jPanel8.setLayout(jPanel8Layout);
		// The header and footer panels share one column of equal width. Below them sit the port
		// label, the port box (80 pixels), the progress bar (180) and the button (124). The
		// preview sits to the right after a gap of at least 30 pixels.
		jPanel8Layout.setHorizontalGroup(
			jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel8Layout.createSequentialGroup()
				.addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
						.addComponent(jPanel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup(jPanel8Layout.createSequentialGroup()
						.addGap(40, 40, 40)
						.addComponent(jLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButton_download, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
						))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
				.addComponent(jPanel_preview, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(30, 30, 30))
		);
		// Vertically the left column stacks header, footer and port controls, while growable gaps
		// above and below the preview center it.
		jPanel8Layout.setVerticalGroup(
			jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel8Layout.createSequentialGroup()
				.addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(10, 10, 10)
				.addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(jButton_download, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addGroup(jPanel8Layout.createSequentialGroup()
						.addGap(9, 9, 9)
						.addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
							.addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel))
							.addComponent(jProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)))
					)
				.addGap(10, 10, 10))
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanel_preview, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// 整合上面的整体布局
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		// The whole form keeps its preferred size and is centered in this panel by margins of 100
		// pixels that grow with the available space.
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap(100, Short.MAX_VALUE)
						.addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(100, Short.MAX_VALUE)
						)
				);
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap(100, Short.MAX_VALUE)
						.addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(100, Short.MAX_VALUE))
				);
		
		/** 初始化 */
		initCashDesign();
		
		/** 监听 */
		listenLineVisible();
		// These listener hookups, like the visibility one just above, come after initCashDesign.
		// As a result the first load's setText calls reach no document listener. setSelected fires
		// no action events in Swing either, so loading never runs the center or double-width
		// handlers.
		listenDouble();
		listenHorizontalAlignment();
		listenJTextField();
	}

	/**
	 * 监听对齐方式复选框
	 * @param jCheckBox_2 倍宽
	 * @param jCheckBox_3 居中
	 * @param jTextField 行内容文本
	 * @param line 预览内容
	 */
	private void __listen__HorizontalAlignment(JCheckBox jCheckBox_2, JCheckBox jCheckBox_3, JTextField jTextField,
											   JLabel line) {
		// Called after Swing has toggled the center box, so isSelected already reports the new
		// state. The text is read untrimmed, and here the double-width box only decides the target
		// line width.
		String str = jTextField.getText();
		// With no text there is nothing to center, so the click is undone by unticking the box
		// before the prompt.
		if(str.length() <= 0) {
			jCheckBox_3.setSelected(false);
			JOptionPane.showConfirmDialog(null, "请先输入打印信息！", "提示", JOptionPane.DEFAULT_OPTION);
			return;
		}

		// Centering puts spaces in front of the text itself. That padded text is what
		// save_to_database stores and what cash_cmd_13 sends, because the sent frame carries no
		// center flag.
		if(jCheckBox_3.isSelected()) {
			System.out.println("jcheckbox3 is clicked");
			String sTmp = "                                                ";
			// Width is measured in bytes of the platform default charset, not in characters. How
			// much room a non-ASCII character takes therefore depends on that charset.
			int length = str.getBytes().length;
			if(jCheckBox_2.isSelected()){
				// Example: text of 4 bytes with double-width on gets (24 - 4) / 2 = 10 leading
				// spaces. Text wider than the line gets none.
				str = sTmp.substring(0, Math.max(0, (24-length)/2)) + str;
			}else{
				// A normal-width line is 48 bytes wide: "ABCD" is 4 bytes, so (48 - 4) / 2 = 22
				// spaces go in front. Odd remainders round down, so the spare byte falls on the
				// right, as with 5 bytes getting 21 spaces.
				str = sTmp.substring(0, Math.max(0, (48-length)/2)) + str;
			}
			// Setting the field fires its document listener, which puts the text plus a trailing
			// space on the label. The next line then replaces that with the text alone.
			jTextField.setText(str);
			line.setText(str);			
		}else{
			// 去掉居中时加在前面的空格
			jTextField.setText(str.trim());
			line.setText(str.trim());
		}
	}
	
	/**
	 * 横向监听：居中
	 */
	class horActionListener implements ActionListener {
		/**
		 * The row's double-width box, center box, preview label and text field. They are bound
		 * once at registration, so one class can serve every row.
		 */
		JCheckBox jCheckBox_2, jCheckBox_3;
		JLabel jLabel;
		JTextField jTextField;

		public horActionListener(JCheckBox jCheckBox_2, JCheckBox jCheckBox_3, JTextField jTextField, JLabel jLabel) {
			this.jCheckBox_2 = jCheckBox_2;
			this.jCheckBox_3 = jCheckBox_3;
			this.jTextField = jTextField;
			this.jLabel = jLabel;
		}

		public void actionPerformed(ActionEvent arg0) {
			__listen__HorizontalAlignment(jCheckBox_2, jCheckBox_3, jTextField, jLabel);
		}
	}
	
	/**
	 * 监听居中
	 */
	private void listenHorizontalAlignment() {
		// Each row's center box gets a listener bound to that same row's double-width box, field
		// and label. A mismatched set here would center one row using another row's width.
		jCheckBox_13.addActionListener(new horActionListener(jCheckBox_12, jCheckBox_13, jTextField1, line1));
		jCheckBox_23.addActionListener(new horActionListener(jCheckBox_22, jCheckBox_23, jTextField2, line2));
		jCheckBox_33.addActionListener(new horActionListener(jCheckBox_32, jCheckBox_33, jTextField3, line3));
		jCheckBox_43.addActionListener(new horActionListener(jCheckBox_42, jCheckBox_43, jTextField4, line4));
		jCheckBox_53.addActionListener(new horActionListener(jCheckBox_52, jCheckBox_53, jTextField5, line5));
		jCheckBox_63.addActionListener(new horActionListener(jCheckBox_62, jCheckBox_63, jTextField6, line6));
		jCheckBox_73.addActionListener(new horActionListener(jCheckBox_72, jCheckBox_73, jTextField7, line7));
		jCheckBox_83.addActionListener(new horActionListener(jCheckBox_82, jCheckBox_83, jTextField8, line8));
		jCheckBox_213.addActionListener(new horActionListener(jCheckBox_212, jCheckBox_213, jTextField9, line21));
		jCheckBox_223.addActionListener(new horActionListener(jCheckBox_222, jCheckBox_223, jTextField10, line22));
		jCheckBox_233.addActionListener(new horActionListener(jCheckBox_232, jCheckBox_233, jTextField11, line23));
		jCheckBox_243.addActionListener(new horActionListener(jCheckBox_242, jCheckBox_243, jTextField12, line24));
		jCheckBox_253.addActionListener(new horActionListener(jCheckBox_252, jCheckBox_253, jTextField13, line25));
	}

	/**
	 * 监听倍宽
	 * @param jCheckBox_2 倍宽
	 * @param jCheckBox_3 居中
	 * @param jTextField 行内容文本
	 * @param line 预览内容
	 */
	private void __listen__Double(JCheckBox jCheckBox_2, JCheckBox jCheckBox_3, JTextField jTextField,
								  JLabel line) {

		// Called after the double-width box has toggled. An empty field unticks the box and shows
		// the prompt. Otherwise the text, stripped of centering padding, must fit in 24 bytes, the
		// double-width line size.
		String str = jTextField.getText();
		if(str.length() <= 0) {
			jCheckBox_2.setSelected(false);
			JOptionPane.showConfirmDialog(null, "请先输入打印信息！", "提示", JOptionPane.DEFAULT_OPTION);
			return;
		}
		System.out.println(str.getBytes().length);
		// The centering padding is removed before the width check; spaces inside the text stay.
		str = str.trim();
		// The limit is checked on every click. A row over 24 bytes is left unticked, and the
		// prompt appears even when the click was itself unticking the box. For example, 26 bytes
		// of text never stays double width.
		if(str.getBytes().length > 24){
			JOptionPane.showConfirmDialog(null, "在勾选倍宽时，最多可输入12个汉字，你输入的汉字大于12个，请重新输入！", "提示", JOptionPane.DEFAULT_OPTION);
			if(jCheckBox_2.isSelected()){
				jCheckBox_2.setSelected(false);
			}
			return;
		}
		System.out.println(str.getBytes().length);
		// When the row is centered, the trimmed text is written back and centering is redone for
		// the new width. "ABCD" gets 10 leading spaces once double width is on and 22 once it is
		// off. A row that is not centered keeps its field text unchanged.
		if(jCheckBox_3.isSelected()){
			jTextField.setText(str);
			line.setText(str);
			__listen__HorizontalAlignment(jCheckBox_2, jCheckBox_3, jTextField, line);
		}	
	}
	
	/**
	 * 纵向监听：倍宽
	 */
	class doubleActionListener implements ActionListener {
		JCheckBox jCheckBox_2, jCheckBox_3;
		JLabel jLabel;
		JTextField jTextField;

		public doubleActionListener(JCheckBox jCheckBox_2, JCheckBox jCheckBox_3, JTextField jTextField, JLabel jLabel) {
			this.jCheckBox_2 = jCheckBox_2;
			this.jCheckBox_3 = jCheckBox_3;
			this.jTextField = jTextField;
			this.jLabel = jLabel;
		}

		public void actionPerformed(ActionEvent arg0) {
			__listen__Double(jCheckBox_2, jCheckBox_3, jTextField, jLabel);
		}
	}

	/***
	 * 监听倍宽
	 */
	private void listenDouble() {
		// Same binding pattern as listenHorizontalAlignment, but registered on the double-width
		// box. The first argument is the box that fires, which __listen__Double may untick.
		jCheckBox_12.addActionListener(new doubleActionListener(jCheckBox_12, jCheckBox_13, jTextField1, line1));
		jCheckBox_22.addActionListener(new doubleActionListener(jCheckBox_22, jCheckBox_23, jTextField2, line2));
		jCheckBox_32.addActionListener(new doubleActionListener(jCheckBox_32, jCheckBox_33, jTextField3, line3));
		jCheckBox_42.addActionListener(new doubleActionListener(jCheckBox_42, jCheckBox_43, jTextField4, line4));
		jCheckBox_52.addActionListener(new doubleActionListener(jCheckBox_52, jCheckBox_53, jTextField5, line5));
		jCheckBox_62.addActionListener(new doubleActionListener(jCheckBox_62, jCheckBox_63, jTextField6, line6));
		jCheckBox_72.addActionListener(new doubleActionListener(jCheckBox_72, jCheckBox_73, jTextField7, line7));
		jCheckBox_82.addActionListener(new doubleActionListener(jCheckBox_82, jCheckBox_83, jTextField8, line8));
		jCheckBox_212.addActionListener(new doubleActionListener(jCheckBox_212, jCheckBox_213, jTextField9, line21));
		jCheckBox_222.addActionListener(new doubleActionListener(jCheckBox_222, jCheckBox_223, jTextField10, line22));
		jCheckBox_232.addActionListener(new doubleActionListener(jCheckBox_232, jCheckBox_233, jTextField11, line23));
		jCheckBox_242.addActionListener(new doubleActionListener(jCheckBox_242, jCheckBox_243, jTextField12, line24));
		jCheckBox_252.addActionListener(new doubleActionListener(jCheckBox_252, jCheckBox_253, jTextField13, line25));
	}

	/**
	 * 初始化收银小票打印设置
	 * @param jTextField 
	 * @param line
	 * @param jCheckBox_1
	 * @param jCheckBox_2
	 * @param jCheckBox_3
	 * @param attr
	 * @param jLabel_ 预览的内容
	 */
	private void __init__CashDesign(JTextField jTextField, String line, JCheckBox jCheckBox_1, JCheckBox jCheckBox_2,
									JCheckBox jCheckBox_3, String attr, JLabel jLabel_) {
		// Applies one stored row. attr must be non-null and at least 5 characters long: two
		// row-prefix characters, then show ('1' on), width ('2' double) and center ('1' on) at
		// indexes 2, 3 and 4. For example, "21120" makes footer row 1 shown and double width but
		// not centered.
		jTextField.setText(line);
		// Label visibility is first copied from the show box's state as it was before this row's
		// flags are applied. The flag check below then turns the label on when the stored show
		// flag is '1'.
		if(jCheckBox_1.isSelected()){
			jLabel_.setVisible(true);
		}else{
			jLabel_.setVisible(false);
		}
		
		// String.subSequence behaves as substring and returns a String, so equals against a String
		// literal compares the characters.
		if(attr.subSequence(2, 3).equals("1")){
			jCheckBox_1.setSelected(true);
			jLabel_.setVisible(true);
			jLabel_.setText(line);
		}else{
			jCheckBox_1.setSelected(false);
		}
		if(attr.subSequence(3, 4).equals("2")){
			jCheckBox_2.setSelected(true);	
		}else{
			jCheckBox_2.setSelected(false);
		}
		// Ticking the center box here only restores its state. The stored text already carries any
		// centering spaces, so nothing is re-padded.
		if(attr.subSequence(4, 5).equals("1")){
			jCheckBox_3.setSelected(true);	
		}else{
			jCheckBox_3.setSelected(false);
		}
	}

	/**
	 * 初始化
	 */
	private void initCashDesign() {
		// Reads every cash_info row and routes it by ID: 1 to 8 go to the header rows and 9 to 13
		// to the footer rows, in order. Rows with other IDs are skipped, and a missing ID leaves
		// that row's widgets as they were.
		Connection conn = Database.getConn();
		String sql = "select * from cash_info ;";
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			int i = 0;
			while(rs != null && rs.next()) {
				// ID chooses the row. line is the stored text, including any centering spaces, and
				// attr is the flag code in the layout save_to_database writes.
				int id = rs.getInt("ID");
				String line = rs.getString("line");
				String attr = rs.getString("attr");
				switch(id) {
				case 1:
					__init__CashDesign(jTextField1, line, jCheckBox_11, jCheckBox_12, jCheckBox_13, attr, line1);
					break;
				case 2:
					__init__CashDesign(jTextField2, line, jCheckBox_21, jCheckBox_22, jCheckBox_23, attr, line2);
					break;
				case 3:
					__init__CashDesign(jTextField3, line, jCheckBox_31, jCheckBox_32, jCheckBox_33, attr, line3);
					break;
				case 4:
					__init__CashDesign(jTextField4, line, jCheckBox_41, jCheckBox_42, jCheckBox_43, attr, line4);
					break;
				case 5:
					__init__CashDesign(jTextField5, line, jCheckBox_51, jCheckBox_52, jCheckBox_53, attr, line5);
					break;
				case 6:
					__init__CashDesign(jTextField6, line, jCheckBox_61, jCheckBox_62, jCheckBox_63, attr, line6);
					break;
				case 7:
					__init__CashDesign(jTextField7, line, jCheckBox_71, jCheckBox_72, jCheckBox_73, attr, line7);
					break;
				case 8:
					__init__CashDesign(jTextField8, line, jCheckBox_81, jCheckBox_82, jCheckBox_83, attr, line8);
					break;
				case 9:
					__init__CashDesign(jTextField9, line, jCheckBox_211, jCheckBox_212, jCheckBox_213, attr, line21);
					break;
				case 10:
					__init__CashDesign(jTextField10, line, jCheckBox_221, jCheckBox_222, jCheckBox_223, attr, line22);
					break;
				case 11:
					__init__CashDesign(jTextField11, line, jCheckBox_231, jCheckBox_232, jCheckBox_233, attr, line23);
					break;
				case 12:
					__init__CashDesign(jTextField12, line, jCheckBox_241, jCheckBox_242, jCheckBox_243, attr, line24);
					break;
				case 13:
					__init__CashDesign(jTextField13, line, jCheckBox_251, jCheckBox_252, jCheckBox_253, attr, line25);
					break;
				}
			}
			conn.close();
		} catch (SQLException e) {
			// On a SQLException the trace is printed, and any rows applied before the error stay
			// in the form.
			e.printStackTrace();
		}
	}

	/**
	 * 监听每一行是否显示，这里加入了预览的功能
	 * @param jCheckBox
	 * @param jTextField
	 * @param line 预览内容
	 */
	private void __listen__LineVisible(JCheckBox jCheckBox, JTextField jTextField, JLabel line) {
		// Ticking show copies the field's current text onto the label and shows it, without the
		// trailing space the document listener adds; unticking only hides it. Hidden labels still
		// receive text updates from the document listeners, so showing a row again shows its
		// current text.
		if(jCheckBox.isSelected()){
			line.setVisible(true);
			line.setText(jTextField.getText());	
		}else{
			line.setVisible(false);
		}
	}

	/**
	 * Binds one row's show box, field and label for __listen__LineVisible.
	 */
	class myActionListener implements ActionListener{
		JCheckBox jCheckBox;
		JTextField jTextField;
		JLabel jLabel;

		public myActionListener(JCheckBox jCheckBox, JTextField jTextField, JLabel jLabel) {
			this.jCheckBox = jCheckBox;
			this.jTextField = jTextField;
			this.jLabel = jLabel;
		}

		@Override
		public void actionPerformed(ActionEvent arg0) {
			__listen__LineVisible(jCheckBox, jTextField, jLabel);
		}
	}
	
	/**
	 * 监听每一行是否显示
	 */
	private void listenLineVisible() {
		// Header show boxes 11 to 81 pair with jTextField1 to jTextField8 and with line1 to line8.
		jCheckBox_11.addActionListener(new myActionListener(jCheckBox_11, jTextField1, line1));
		jCheckBox_21.addActionListener(new myActionListener(jCheckBox_21, jTextField2, line2));
		jCheckBox_31.addActionListener(new myActionListener(jCheckBox_31, jTextField3, line3));
		jCheckBox_41.addActionListener(new myActionListener(jCheckBox_41, jTextField4, line4));
		jCheckBox_51.addActionListener(new myActionListener(jCheckBox_51, jTextField5, line5));
		jCheckBox_61.addActionListener(new myActionListener(jCheckBox_61, jTextField6, line6));
		jCheckBox_71.addActionListener(new myActionListener(jCheckBox_71, jTextField7, line7));
		jCheckBox_81.addActionListener(new myActionListener(jCheckBox_81, jTextField8, line8));
		
		// Footer show boxes pair with jTextField9 to jTextField13 and with labels line21 to
		// line25.
		jCheckBox_211.addActionListener(new myActionListener(jCheckBox_211, jTextField9,  line21));
		jCheckBox_221.addActionListener(new myActionListener(jCheckBox_221, jTextField10, line22));
		jCheckBox_231.addActionListener(new myActionListener(jCheckBox_231, jTextField11, line23));
		jCheckBox_241.addActionListener(new myActionListener(jCheckBox_241, jTextField12, line24));
		jCheckBox_251.addActionListener(new myActionListener(jCheckBox_251, jTextField13, line25));
		
	}

	/**
	 * 监听内容是否发生变化
	 */
	private void listenJTextField() {
		// Each field's document is stored in a field before its listener is added, because
		// updateText finds the row by comparing the event's document to doc1 to doc13 by
		// reference. Every document gets its own listener instance, although any instance could
		// handle any row.
		doc1 = jTextField1.getDocument();
		doc1.addDocumentListener(new myDocumentListener());
		doc2 = jTextField2.getDocument();
		doc2.addDocumentListener(new myDocumentListener());
		doc3 = jTextField3.getDocument();
		doc3.addDocumentListener(new myDocumentListener());
		doc4 = jTextField4.getDocument();
		doc4.addDocumentListener(new myDocumentListener());
		doc5 = jTextField5.getDocument();
		doc5.addDocumentListener(new myDocumentListener());
		doc6 = jTextField6.getDocument();
		doc6.addDocumentListener(new myDocumentListener());
		doc7 = jTextField7.getDocument();
		doc7.addDocumentListener(new myDocumentListener());
		doc8 = jTextField8.getDocument();
		doc8.addDocumentListener(new myDocumentListener());
		
		doc9 = jTextField9.getDocument();
		doc9.addDocumentListener(new myDocumentListener());
		doc10 = jTextField10.getDocument();
		doc10.addDocumentListener(new myDocumentListener());
		doc11 = jTextField11.getDocument();
		doc11.addDocumentListener(new myDocumentListener());
		doc12 = jTextField12.getDocument();
		doc12.addDocumentListener(new myDocumentListener());
		doc13 = jTextField13.getDocument();
		doc13.addDocumentListener(new myDocumentListener());
	}
	
	/**
	 * All three change kinds go to updateText, so insertions, removals and attribute changes
	 * refresh the preview the same way. A BadLocationException is only printed.
	 */
	class myDocumentListener implements DocumentListener{

		@Override
		public void changedUpdate(DocumentEvent e) {
			try {
				updateText(e);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			
			try {
				updateText(e);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			try {
				updateText(e);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
		
		/**
		 * Tests all 13 documents in turn; only the one that raised the event matches. Its whole
		 * current text plus one trailing space becomes the label text. For example, typing "A"
		 * then "B" in jTextField9 sets line21 to "A " and then "AB ".
		 */
		public void updateText(DocumentEvent e) throws BadLocationException{
			if(e.getDocument() == doc1){
				line1.setText(doc1.getText(0,doc1.getLength()) + " ");				
			}
			if(e.getDocument() == doc2){
				line2.setText(doc2.getText(0,doc2.getLength()) + " ");				
			}
			if(e.getDocument() == doc3){
				line3.setText(doc3.getText(0,doc3.getLength()) + " ");				
			}
			if(e.getDocument() == doc4){
				line4.setText(doc4.getText(0,doc4.getLength()) + " ");				
			}
			if(e.getDocument() == doc5){
				line5.setText(doc5.getText(0,doc5.getLength()) + " ");				
			}
			if(e.getDocument() == doc6){
				line6.setText(doc6.getText(0,doc6.getLength()) + " ");				
			}
			if(e.getDocument() == doc7){
				line7.setText(doc7.getText(0,doc7.getLength()) + " ");				
			}
			if(e.getDocument() == doc8){
				line8.setText(doc8.getText(0,doc8.getLength()) + " ");				
			}
			if(e.getDocument() == doc9){
				line21.setText(doc9.getText(0,doc9.getLength()) + " ");				
			}
			if(e.getDocument() == doc10){
				line22.setText(doc10.getText(0,doc10.getLength()) + " ");				
			}
			if(e.getDocument() == doc11){
				line23.setText(doc11.getText(0,doc11.getLength()) + " ");				
			}
			if(e.getDocument() == doc12){
				line24.setText(doc12.getText(0,doc12.getLength()) + " ");				
			}
			if(e.getDocument() == doc13){
				line25.setText(doc13.getText(0,doc13.getLength()) + " ");				
			}			
		}
	}

	/**
	 * 手动保存设置到数据库
	 */
	public void save_to_database() {
		// Field texts are stored exactly as shown, including any leading spaces added by
		// centering. The same arrays feed cash_cmd_13 during a download.
		Connection conn = Database.getConn();
		line = new String[] {
				jTextField1.getText(), jTextField2.getText(), jTextField3.getText(),
				jTextField4.getText(), jTextField5.getText(), jTextField6.getText(),
				jTextField7.getText(), jTextField8.getText(),jTextField9.getText(),
				jTextField10.getText(),jTextField11.getText(),jTextField12.getText(),
				jTextField13.getText()
		};
		// Each code is a two-character row prefix ("11" to "18" for header rows, "21" to "25" for
		// footer rows), followed by show 1/0, width 2/1 and center 1/0. For example, header row 2
		// shown, normal width and centered gives "12" + "1" + "1" + "1" = "12111", the layout
		// __init__CashDesign reads back.
		attr = new String[] {
				"11" + (jCheckBox_11.isSelected()?1:0) + (jCheckBox_12.isSelected()?2:1) + (jCheckBox_13.isSelected()?1:0),
				"12" + (jCheckBox_21.isSelected()?1:0) + (jCheckBox_22.isSelected()?2:1) + (jCheckBox_23.isSelected()?1:0),
				"13" + (jCheckBox_31.isSelected()?1:0) + (jCheckBox_32.isSelected()?2:1) + (jCheckBox_33.isSelected()?1:0),
				"14" + (jCheckBox_41.isSelected()?1:0) + (jCheckBox_42.isSelected()?2:1) + (jCheckBox_43.isSelected()?1:0),
				"15" + (jCheckBox_51.isSelected()?1:0) + (jCheckBox_52.isSelected()?2:1) + (jCheckBox_53.isSelected()?1:0),
				"16" + (jCheckBox_61.isSelected()?1:0) + (jCheckBox_62.isSelected()?2:1) + (jCheckBox_63.isSelected()?1:0),
				"17" + (jCheckBox_71.isSelected()?1:0) + (jCheckBox_72.isSelected()?2:1) + (jCheckBox_73.isSelected()?1:0),
				"18" + (jCheckBox_81.isSelected()?1:0) + (jCheckBox_82.isSelected()?2:1) + (jCheckBox_83.isSelected()?1:0),
				
				"21" + (jCheckBox_211.isSelected()?1:0) + (jCheckBox_212.isSelected()?2:1) + (jCheckBox_213.isSelected()?1:0),
				"22" + (jCheckBox_221.isSelected()?1:0) + (jCheckBox_222.isSelected()?2:1) + (jCheckBox_223.isSelected()?1:0),
				"23" + (jCheckBox_231.isSelected()?1:0) + (jCheckBox_232.isSelected()?2:1) + (jCheckBox_233.isSelected()?1:0),
				"24" + (jCheckBox_241.isSelected()?1:0) + (jCheckBox_242.isSelected()?2:1) + (jCheckBox_243.isSelected()?1:0),
				"25" + (jCheckBox_251.isSelected()?1:0) + (jCheckBox_252.isSelected()?2:1) + (jCheckBox_253.isSelected()?1:0)
		};
		try {
			// Each row's text and attribute code are written by two separate updates.
			PreparedStatement stmt = conn.prepareStatement("update cash_info set line = ? where ID = ?");
			PreparedStatement stmt2 = conn.prepareStatement("update cash_info set attr = ? where ID = ?");
			// Array index i maps to ID i + 1, so index 8, footer row 1, updates ID 9. Only
			// existing rows change; an ID with no row is not inserted.
			for(int i = 0; i < 13; ++i) {
				stmt.setString(1, line[i]);
				stmt.setInt(2, i + 1);
				stmt2.setString(1, attr[i]);
				stmt2.setInt(2, i + 1);
				stmt.executeUpdate();
				stmt2.executeUpdate();
				System.out.println(line[i] + "  |  " + attr[i]);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// The loop stops at the first failing statement, and this method rolls back no rows
			// that were already updated. The arrays were filled before the try, and the exception
			// is handled here, so the download handler still carries on after this prompt.
			JOptionPane.showConfirmDialog(null, "小票设置保存失败！", "提示", JOptionPane.DEFAULT_OPTION);
		}
		try {
			// Closing is attempted after both success and failure.
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	
	/** 清空图形 */
	public void clear() {
		// Empties the form, footer, header and preview panels. Nothing in this class rebuilds them
		// afterwards, because the widgets are laid out only by the constructor.
		jPanel7.removeAll();
		jPanel8.removeAll();
		jPanel9.removeAll();
		jPanel_preview.removeAll();
		jProgressBar.removeAll();
	}
	
	/** 写串口 */
	public void write(String str) {
		try {
			// Sends the string as bytes of the platform default charset. outputStream is assigned
			// only when the download handler opens a port.
			outputStream.write(str.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 串口输入输出流和串口 */
	InputStream inputStream = null;
	/**
	 * These streams belong to the open serial connection; the download handler sets them when it
	 * opens the port. Alongside them, COM_open (1 while open), cashCount (index of the next row to
	 * send), count (progress value, rows sent) and sum (13 rows) carry the transfer state between
	 * the button handler, serialEvent and cash_cmd_13.
	 */
	OutputStream outputStream = null;
	/**
	 * Null until the first download opens a port. It stays assigned after the port is closed.
	 */
	public SerialPort serialPort = null;
	
	/** 是否打开串口 */
	public int COM_open = 0; // 1 open else closed
	
	/** 收银小票的第几行正在下载中 */
	int cashCount = 0;
	/** 总共下载的次数 */
	int count = 0;
	/** 总共的次数 */
	int sum = 13;

	/** 按下下载按钮时 */
	private void jButton_downloadActionPerformed(java.awt.event.ActionEvent evt)
	{
		// COM_open chooses the action. At 0 it starts a download on the port named in the combo
		// box; any other value closes the port and resets the transfer.
		if(COM_open == 0){
			// Ports are enumerated again, so the chosen name is matched against what the library
			// reports now.
			portList = CommPortIdentifier.getPortIdentifiers();
			while (portList.hasMoreElements()) {
				portId = (CommPortIdentifier) portList.nextElement();
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
					if (portId.getName().equals(jComboBox.getSelectedItem().toString())) {
						// open waits up to 1000 ms for another owner to release the port before
						// throwing PortInUseException. The rest of this block runs only if the
						// port opens. save_to_database must run before cash_cmd_13 because it
						// fills the line and attr arrays that get sent.
						try {
							// try to open the serial port
							serialPort = (SerialPort) portId.open("netScaleMS", 1000);
							/** 表示已经打开了串口 */
							COM_open = 1;
							// 设置进度条的最大进度
							jProgressBar.setMaximum(sum);
							// 改变按钮
							jButton_download.setText("取消");
							
							// 先保存当前的状态到数据库
							save_to_database();
						} catch (PortInUseException e1) {
							// The port was not opened, so COM_open stays 0, the button keeps its
							// text, and nothing is saved or sent.
							JOptionPane.showConfirmDialog(null, "串口正在使用，请先关闭！", "提示", JOptionPane.DEFAULT_OPTION);
							e1.printStackTrace();
							return;
						}
						try {
							inputStream = serialPort.getInputStream();
							outputStream = serialPort.getOutputStream();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							// This panel becomes the port's event listener. The serial library
							// allows one listener per port and throws TooManyListenersException
							// for a second; here that exception is only printed.
							serialPort.addEventListener(this);
						} catch (TooManyListenersException e) {
							e.printStackTrace();
						}
						// Without this call the port delivers no DATA_AVAILABLE events, and no
						// reply could advance the download.
						serialPort.notifyOnDataAvailable(true);
						try {
							// Sets 38400 baud, 8 data bits, 1 stop bit and no parity; the
							// receiving device must use the same settings.
							serialPort.setSerialPortParams(38400,SerialPort.DATABITS_8,SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);
						} catch (UnsupportedCommOperationException e) {
							e.printStackTrace();
						}
						// 开始下载
						cash_cmd_13();
						// cash_cmd_13 has just sent row 0 unconditionally, because count was 0,
						// and set cashCount to 1. Raising count to 1 makes every later send depend
						// on the device's OK or RT reply.
						count++;
					}
				}
			}
		}else{
			// 关闭串口
			serialPort.close();
			// This branch serves both to cancel and to close once the button reads complete.
			// Clearing cashCount and count restarts the next download at row 0 with an empty bar.
			COM_open = 0;
			// 改变按钮
			jButton_download.setText("下载");
			cashCount = 0;
			count = 0;
			// 重置进度条值
			jProgressBar.setValue(count);
		}
	}

	
	/**
	 * Text of the latest device reply, built from the read buffer; cash_cmd_13 looks in it for OK
	 * and RT. It is null until the first reply arrives, and the first send, with count 0, never
	 * reads it.
	 */
	String str = null;

	/*
	 * 串口监听
	 */
	@Override
	public void serialEvent(SerialPortEvent event) {
		// Only DATA_AVAILABLE does anything; line errors and modem-status changes fall through to
		// a bare break.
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
		case SerialPortEvent.DATA_AVAILABLE:
			// Each event uses a fresh zero-filled 48-byte buffer.
			byte[] readBuffer = new byte[48];
			try {
				// Reads happen only while more than 11 bytes are waiting, and each read refills
				// the buffer from index 0. With 11 or fewer bytes waiting, nothing is read now:
				// the bytes stay queued for a later event and the buffer stays all zero.
				while (inputStream.available() > 11) {
					inputStream.read(readBuffer);
				}
				// The whole 48-byte buffer becomes the string, so bytes past the reply appear as
				// NUL characters; startsWith and contains still see the reply at the front. An
				// all-zero buffer does not start with '@' and is ignored.
				str = new String(readBuffer);
				// @后的两个字节为收银秤回复的指令
				// 判断是不是以@为开头
				if(str.startsWith("@")){
					System.out.println(str);
					// The two characters after '@' are the reply code in decimal: "@13..." gives
					// 13.
					int swi = Integer.parseInt(str.substring(1, 3));
					System.out.println("收银秤回复PC机指令：" + swi);
					
					// After all 13 rows are sent and the last is not refused, the code is forced to
					// 1. That matches no case, so sending stops and the button shows completion.
					if(count == sum && !str.contains("RT")){
						jButton_download.setText("完成");
						swi = 1;
					}
					
					// Code 13 is the only one acted on. After row 0, cashCount and count are both
					// 1. An OK reply sends line[1], cashCount becomes 2, and count follows it, so
					// the bar shows rows sent. After line[12] both reach 13, and the next reply
					// without RT ends the transfer.
					switch (swi) {
						case 13: 
							cash_cmd_13();
							// count copies cashCount, so progress and the completion test follow
							// rows actually sent rather than replies received.
							count = cashCount;
							break;
					}
					// 更改进度条
					jProgressBar.setValue(count);
				}

				
			} catch (IOException e) {
			}
			break;
		}
	}

	/*
	 * 发送当前一行收银小票的内容和属性
	 */
	private void cash_cmd_13() {
		// 回复 RT 时重发刚发送的那一行
		int n = (count != 0 && str.contains("RT")) ? cashCount - 1 : cashCount;
		// n is the row to send: normally the next one, or the one just sent when the reply
		// contains RT. For example, with cashCount 5 an RT reply resends line[4].
		String context = line[n];
		
		System.out.println(context);
		String sTmp = "                                                ";
		// An empty row is still sent, as 48 spaces, so the device always receives a full field.
		if(context.isEmpty()){
			context = sTmp;
		}else{
			// Text of more than 48 bytes is cut to the 48-byte field, a whole character at a time.
			while(context.getBytes().length > 48) context = context.substring(0, context.length() - 1);
			int length = context.getBytes().length;
			// Padding is counted in bytes. Example: "ABC" is 3 bytes, so 45 spaces are added to
			// reach 48.
			context = context + sTmp.substring(length);
		}
		// The frame is "@73", then the first four characters of the row's attr code (row prefix,
		// show flag, width flag), then the 48-byte text. The uppercased result of checkUtil.check
		// over all of that follows, then "#". The center flag is not sent; centered rows carry
		// their spaces in the text. For example, attr "11121" contributes "1112", giving 55 bytes
		// before the check text.
		String s1 = "@73" + attr[n].substring(0, 4) + context;
		//校验
		s1 = s1 + checkUtil.check(s1).toUpperCase();
		// "#" closes the frame and comes after the check text.
		s1 = s1 + "#";
		System.out.println(s1 + "| length = " + s1.getBytes().length);
		// The first send (count 0) always goes out and advances. OK sends the next row and
		// advances; RT resends without advancing. A code-13 reply with neither sends nothing and
		// leaves cashCount unchanged.
		if (count == 0) {
			write(s1);
			cashCount++;
		}else if(str.contains("OK")){
			write(s1);
			cashCount++;
		}else if(str.contains("RT")){
			write(s1);
		}
		// 线程休眠100毫秒
		try {
			// Pauses the calling thread for 100 ms after each attempt. On the first send that
			// thread is Swing's event thread, inside the button handler.
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
	}
	/**
	 * Its text switches between download, cancel and complete as the transfer moves on.
	 */
	private javax.swing.JButton jButton_download;
	private javax.swing.JCheckBox jCheckBox_11;
	private javax.swing.JCheckBox jCheckBox_12;
	private javax.swing.JCheckBox jCheckBox_13;
	private javax.swing.JCheckBox jCheckBox_21;
	private javax.swing.JCheckBox jCheckBox_211;
	private javax.swing.JCheckBox jCheckBox_212;
	private javax.swing.JCheckBox jCheckBox_213;
	private javax.swing.JCheckBox jCheckBox_22;
	private javax.swing.JCheckBox jCheckBox_221;
	private javax.swing.JCheckBox jCheckBox_222;
	private javax.swing.JCheckBox jCheckBox_223;
	private javax.swing.JCheckBox jCheckBox_23;
	private javax.swing.JCheckBox jCheckBox_231;
	private javax.swing.JCheckBox jCheckBox_232;
	private javax.swing.JCheckBox jCheckBox_233;
	private javax.swing.JCheckBox jCheckBox_241;
	private javax.swing.JCheckBox jCheckBox_242;
	private javax.swing.JCheckBox jCheckBox_243;
	private javax.swing.JCheckBox jCheckBox_251;
	private javax.swing.JCheckBox jCheckBox_252;
	private javax.swing.JCheckBox jCheckBox_253;
	private javax.swing.JCheckBox jCheckBox_31;
	private javax.swing.JCheckBox jCheckBox_32;
	private javax.swing.JCheckBox jCheckBox_33;
	private javax.swing.JCheckBox jCheckBox_41;
	private javax.swing.JCheckBox jCheckBox_42;
	private javax.swing.JCheckBox jCheckBox_43;
	private javax.swing.JCheckBox jCheckBox_51;
	private javax.swing.JCheckBox jCheckBox_52;
	private javax.swing.JCheckBox jCheckBox_53;
	private javax.swing.JCheckBox jCheckBox_61;
	private javax.swing.JCheckBox jCheckBox_62;
	private javax.swing.JCheckBox jCheckBox_63;
	private javax.swing.JCheckBox jCheckBox_71;
	private javax.swing.JCheckBox jCheckBox_72;
	private javax.swing.JCheckBox jCheckBox_73;
	private javax.swing.JCheckBox jCheckBox_81;
	private javax.swing.JCheckBox jCheckBox_82;
	private javax.swing.JCheckBox jCheckBox_83;
	/**
	 * Holds the serial port names gathered at construction; the download handler uses the selected
	 * name.
	 */
	private javax.swing.JComboBox jComboBox;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel20;
	private javax.swing.JLabel jLabel22;
	private javax.swing.JLabel jLabel23;
	private javax.swing.JLabel jLabel26;
	private javax.swing.JLabel jLabel27;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JLabel jLabel;
	private javax.swing.JLabel jLabel_line1;
	private javax.swing.JLabel jLabel_line2;
	private javax.swing.JLabel jLabel_line21;
	private javax.swing.JLabel jLabel_line22;
	private javax.swing.JLabel jLabel_line23;
	private javax.swing.JLabel jLabel_line24;
	private javax.swing.JLabel jLabel_line25;
	private javax.swing.JLabel jLabel_line3;
	private javax.swing.JLabel jLabel_line4;
	private javax.swing.JLabel jLabel_line5;
	private javax.swing.JLabel jLabel_line6;
	private javax.swing.JLabel jLabel_line7;
	private javax.swing.JLabel jLabel_line8;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JPanel jPanel_preview;
	private javax.swing.JProgressBar jProgressBar;
	private javax.swing.JTextField jTextField1;
	private javax.swing.JTextField jTextField10;
	private javax.swing.JTextField jTextField11;
	private javax.swing.JTextField jTextField12;
	private javax.swing.JTextField jTextField13;
	private javax.swing.JTextField jTextField2;
	private javax.swing.JTextField jTextField3;
	private javax.swing.JTextField jTextField4;
	private javax.swing.JTextField jTextField5;
	private javax.swing.JTextField jTextField6;
	private javax.swing.JTextField jTextField7;
	private javax.swing.JTextField jTextField8;
	private javax.swing.JTextField jTextField9;
	private javax.swing.JLabel line1;
	private javax.swing.JLabel line10;
	private javax.swing.JLabel line11;
	private javax.swing.JLabel line12;
	private javax.swing.JLabel line13;
	private javax.swing.JLabel line14;
	private javax.swing.JLabel line15;
	private javax.swing.JLabel line16;
	private javax.swing.JLabel line2;
	private javax.swing.JLabel line21;
	private javax.swing.JLabel line22;
	private javax.swing.JLabel line23;
	private javax.swing.JLabel line24;
	private javax.swing.JLabel line25;
	private javax.swing.JLabel line3;
	private javax.swing.JLabel line4;
	private javax.swing.JLabel line5;
	private javax.swing.JLabel line6;
	private javax.swing.JLabel line7;
	private javax.swing.JLabel line8;
	private javax.swing.JLabel line9;
	/**
	 * Reused by the download handler while it searches for the chosen port; the last identifier
	 * examined stays here afterwards.
	 */
	CommPortIdentifier portId;
	Enumeration portList;
}
