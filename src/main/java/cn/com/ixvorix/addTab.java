/*
 * Puts a panel into a JTabbedPane as a new, selected tab whose header shows a title and a close
 * icon, and takes it out again when that icon is clicked. The constructor builds the header and
 * registers the object as the icon's mouse listener. mouseClicked then removes the tab and, for a
 * few known panel types, releases what they hold: a serial port whose COM_open flag is 1 is
 * closed, and a cashDesign panel is first saved to the database.
 */
package cn.com.ixvorix;

import cn.com.ixvorix.design.cashDesign;
import cn.com.ixvorix.emulator.emulator;
import cn.com.ixvorix.gps.gps;
import cn.com.ixvorix.plu.plu_info;
import cn.com.ixvorix.repo.repoMS;
import cn.com.ixvorix.setup.setup;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class addTab implements MouseListener
{
	JTabbedPane pane;
	JLabel lab_exit = new JLabel();
	JPanel JPanel_tab ;
	JPanel all;
	public addTab(JTabbedPane pane, JPanel all ,String title)
	{
		this.pane = pane;
		this.all = all;
		JLabel lab_title = new JLabel(title);
		JPanel_tab = new JPanel();
		JPanel_tab.setBackground(Color.WHITE);
		JPanel_tab.add(lab_title);
		JPanel_tab.add(lab_exit);
		// close.png is resolved relative to this class's package on the classpath.
		ImageIcon icon = new ImageIcon(this.getClass().getResource("close.png"));
		lab_exit.setIcon(icon);
		pane.addTab("i",all);
		// The new tab is found through its component, because addTab appended it at the end; the
		// placeholder title "i" is hidden once the header panel replaces it.
		pane.setTabComponentAt(pane.indexOfComponent(all), JPanel_tab);
		pane.setSelectedIndex( pane.indexOfComponent(all));
		lab_exit.addMouseListener(this);
	}
	@Override
	public void mouseClicked(MouseEvent arg0) 
	{
		// The index is looked up by header panel at click time, because other tabs may have been
		// opened or closed since this one was added.
		pane.remove(pane.indexOfTabComponent(JPanel_tab));
		
		if((all instanceof gps) && ((gps) all).COM_open == 1)
		{
			System.out.println("gps serial port closed");
			((gps) all).serialPort.close();
		}
		if((all instanceof repoMS) && ((repoMS) all).COM_open == 1)
		{
			System.out.println("repo serial port closed");
			((repoMS) all).serialPort.close();
		}
		if((all instanceof plu_info))
		{
		
		}
		if((all instanceof cashDesign))
		{
			((cashDesign) all).save_to_database();
			
			if(((cashDesign) all).COM_open == 1)
			{
				System.out.println("cashDesign port closed");
				((cashDesign) all).serialPort.close();
			}
		}
		if((all instanceof emulator) && ((emulator) all).COM_open == 1)
		{
			System.out.println("emulator serial port closed");
			((emulator) all).serialPort.close();
		}	
		if((all instanceof setup) && ((setup) all).COM_open == 1)
		{
			System.out.println("emulator serial port closed");
			((setup) all).serialPort.close();
		}
		all = null;
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) 
	{
	}

	@Override
	public void mouseExited(MouseEvent arg0) 
	{
	}

	@Override
	public void mousePressed(MouseEvent arg0) 
	{
		
	}

	@Override
	public void mouseReleased(MouseEvent arg0) 
	{

	}

}
