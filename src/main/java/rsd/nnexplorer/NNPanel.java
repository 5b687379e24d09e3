/*
 * Draws a neural network as a Swing panel and lets the mouse edit it. Neurons are shapes in
 * shapeMap, keyed by neuron ID, and connections are quadratic curves with arrowheads. The curves
 * are cached in connectionShapeList and rebuilt from connectionManager and the current shape
 * centers by updateConnectionLineShapes whenever shapes move or links change. The mouse handlers
 * share state. mouseMoved sets activeNeuronID, double-clicks use presynapticNeuronID to hold a
 * pending connection, and in edit mode a press, drags and a release first draw a boundary and then
 * move the neurons inside it. Neuron data comes from nnController, so setNNControllerReference
 * must be called before painting or mouse movement.
 */
package rsd.nnexplorer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import rsd.anatomy.nerve.InputSignal;
import rsd.anatomy.nerve.InterNeuron;
import rsd.anatomy.nerve.LayerClassification;
import rsd.anatomy.nerve.MotorNeuron;
import rsd.anatomy.nerve.Neuron;
import rsd.anatomy.nerve.NeuronEnum;
import rsd.anatomy.nerve.SensoryNeuron;
import rsd.math.Geometry;

/**
 * The constructor registers the panel as its own mouse and mouse-motion listener, so all pointer
 * input reaches the handlers below.
 */
public class NNPanel extends JPanel implements MouseListener, MouseMotionListener, NNView {
    private static final long serialVersionUID = 1L;
    
    /**
     * When false, each mouse handler returns at once, except that mouseMoved still reports
     * coordinates to the controller before it checks this flag.
     */
    private boolean bEnable = true; // mouse clicks, drag, etc.
    private static int AXON_OFFSET = 5; // pixels from center of presynaptic neuron's soma
    private static int DENDRITE_OFFSET = 5; // pixels from center of postsynaptic neuron's soma
    /**
     * Stroke of width 1.0 used for neuron outlines; being static, it is shared by every NNPanel.
     */
    private static Stroke thickStroke = new BasicStroke(1.0f);
    
    /**
    * shapeMap : uniqueName => Shape
    * example -> S1 => Shaped1
    * connections move with their neuron Shape
    */
    Map<String, Shape> shapeMap; // neuron Shapes
    /**
     * Records which neuron IDs are linked; the panel's own connection calls change this record,
     * not the Neuron objects.
     */
    NNViewConnectionManager connectionManager; // connections between neurons
    /**
     * Rebuilt in full by updateConnectionLineShapes; paintConnectionShapes casts each element to
     * QuadCurve2D, so only such curves may be added.
     */
    List<Shape> connectionShapeList = new ArrayList<Shape>(); // connection shapes derived from connectionManager
    
    private NNController nnController;
    
    // used to place new neuron Shapes on NNPanel
    private static Point neuronPoint = new Point(100,40);
    /**
     * Singleton instance; the colors themselves are read through NNColorManager's static fields.
     */
    NNColorManager nnColorManager = NNColorManager.getInstance();
    
    private String activeNeuronID; // neuron UniqueID that the mouse is hovering over
    private String highLightedNeuronID; // neuron UniqueID to be highlighted
    private String presynapticNeuronID; // neuron UniqueID the mouse clicked on for pending connection
    
    /**
     * Holds the edit-mode flag and builds the boundary shape from a start and end point.
     */
    private EditBoundaryShapeManager editBoundaryShapeManager = new EditBoundaryShapeManager();
    private Point editBoundaryPointStart; // Point clicked on to begin boundary
    private Point editBoundaryPointEnd; // Point released that stopped boundary
    private Shape editBoundaryShape; // shape representing selected neurons
    
    /**
     * Null until the first drag after a boundary is released; that drag only records the point, so
     * the group does not jump.
     */
    private Point pointDragOld; // point used in drag operation
    private int dragXDiff; // change in mouse x coord for one mouse drag event, pixels

    private int dragYDiff; // change in mouse y coord for one mouse drag event, pixels

    private boolean readyMoveBoundary; // set once the boundary is released; further drags move it around
    
    /**
     * IDs whose shape centers lay inside the boundary when it was released; filled without
     * duplicates.
     */
    List <String> groupNeuronMoveList = new ArrayList<String>();

    /**
     * Three decimals with an explicit negative subpattern, e.g. 0.5 becomes "0.500" and -1.23456
     * becomes "-1.235".
     */
    DecimalFormat signalInputOutputPattern = new DecimalFormat("0.000;-0.000");

    /**
     * These display flags are read only during painting; their setters do not repaint, so a change
     * shows at the next repaint.
     */
    private boolean bShowInputSignalShape = true;
    private boolean bShowHiddenSignalShape = true;
    private boolean bShowOutputSignalShape = true;
    private boolean bShowExpectedOutputSignalShape = false;
    private boolean bShowInputWeights = false;
    
    public NNPanel() {
        setBackground(NNColorManager.GRAPH_BKG_EDIT);
        addMouseListener(this);
        addMouseMotionListener(this);
    }
    
    public void setNNControllerReference(NNController nnController) {
        this.nnController = nnController;
    }
    
    /**
    * Neuron UIDs referenced in shapeMap and connectionManager.
    */
    public void setMemoryMaps(Map<String,Shape> shapeMap, NNViewConnectionManager connectionManager) {
        // Null arguments are replaced by empty containers so painting and hit tests can iterate
        // without null checks, and the curves are rebuilt to match the new shapes.
        this.shapeMap = shapeMap;
        this.connectionManager = connectionManager;
        if (this.shapeMap == null) {
            this.shapeMap = new Hashtable<String,Shape>();
        }
        if (this.connectionManager == null) {
            this.connectionManager = new NNViewConnectionManager();
        }
        updateConnectionLineShapes();
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        // Connections are painted first so neuron fills cover the curve ends, and the boundary is
        // painted last so it lies on top.
        paintConnectionShapes(g2d);
        paintNeuronShapes(g2d);
        if (editBoundaryShapeManager.isEditMode() == true) {
            paintEditBoundaryShape(g2d);
        }
    }
    
    public void paintConnectionShapes(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color defaultColor = g2d.getColor();
        g2d.setColor(NNColorManager.BLACKISH);
        for (Shape sh : connectionShapeList) {
            // The arrowhead is computed from the curve's two endpoints alone; the control point is
            // ignored, and a null result skips the fill.
            Point2D p1 = ((QuadCurve2D)sh).getP1();
            Point2D p2 = ((QuadCurve2D)sh).getP2();
            Shape arrowHead = Geometry.drawTriangleEndOfLine(p1,p2,8.0,12.0);
            if (arrowHead != null) {
                g2d.fill(arrowHead);
            }
            g2d.draw(sh);
        }
        g2d.setColor(defaultColor);
    }
    
    public void paintNeuronShapes(Graphics2D g2d) {
        Set <String> keys = shapeMap.keySet();
        // Iterates a snapshot of the keys; Hashtable order is unspecified, so the stacking order
        // of overlapping neurons is arbitrary.
        String[] keysArray = keys.toArray(new String [0]);
        for (int i=0; i<keysArray.length; i++) {
            // The stroke is saved and restored around each outline so the thin stroke does not
            // leak into later drawing.
            Stroke defaultStroke = g2d.getStroke();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setStroke(thickStroke);
            g2d.draw(shapeMap.get(keysArray[i])); // neuron Shape
            g2d.setStroke(defaultStroke);

            Color defaultColor = g2d.getColor();            
            // The controller must return a neuron for every key in shapeMap, because the result is
            // dereferenced just below.
            Neuron neuron = nnController.getNeuron(keysArray[i]);
            Shape shape = shapeMap.get(keysArray[i]);
            Point pCenter = Geometry.getCenterOfShape(shape);
            // The highlight disk is filled before the neuron's own fill, so it shows as a ring
            // around the neuron; input signals get a 34-pixel disk and other neurons a 28-pixel
            // one, both centered on the shape.
            if (neuron.getNeuronID().equals(highLightedNeuronID)) {
                if (neuron instanceof InputSignal) {
                    g2d.setColor(NNColorManager.HIGHLIGHT_INPUT_SIGNAL_COLOR);
                    g2d.fillOval(pCenter.x-17, pCenter.y-17, 34, 34);
                }
                else {
                    g2d.setColor(NNColorManager.HIGHLIGHT_NEURON_COLOR);
                    g2d.fillOval(pCenter.x-14, pCenter.y-14, 28, 28);
                }
            }
            // Subclass checks come first; InputSignal and any other type are both filled BLACKISH.
            if (neuron instanceof SensoryNeuron) {
                g2d.setColor(NNColorManager.SENSORY_NEURON_COLOR);
            }
            else if (neuron instanceof MotorNeuron) {
                g2d.setColor(NNColorManager.MOTOR_NEURON_COLOR);
            }
            else if (neuron instanceof InterNeuron) {
                g2d.setColor(NNColorManager.INTER_NEURON_COLOR);
            }
            else if (neuron instanceof InputSignal) {
                g2d.setColor(NNColorManager.BLACKISH);
            }
            else { // default is blackish
                g2d.setColor(NNColorManager.BLACKISH);
            }
            
            g2d.fill(shape); // neuron Shape
            g2d.setColor(defaultColor);

            // Tags and weight labels are drawn after the fill, so they sit on top of the neuron.
            paintTagShapes(g2d, neuron, pCenter);
            if (bShowInputWeights == true) {
                paintInputWeights(g2d, neuron, pCenter);
            }
        } // for
    }
    
    /** provides visual signal information.
    */
    private void paintTagShapes(Graphics2D g2d, Neuron n, Point p) {
        // Picks one tag by layer; every branch leaves the color set to BLACK rather than the
        // caller's color.
        LayerClassification layer = n.getLayerClassification();
        Shape shape = null;

        if (layer == LayerClassification.EXTERNAL_INPUT && bShowInputSignalShape == true) {
            shape = NNEShapeFactory.createInputSignalTagShape(p);
            g2d.draw(shape);
            Double d = n.getExternalInputSignal();
            // Zero and positive values are printed black and negative values red, the same rule as
            // the other branches and the weight labels.
            if (d >= 0) {
                g2d.setColor(NNColorManager.BLACK);
            }
            else {
                g2d.setColor(NNColorManager.RED);
            }
            String decimalStr = signalInputOutputPattern.format(d);
            // The input value is printed 70 pixels left of the center, beside the input tag.
            g2d.drawString(decimalStr, p.x-70, p.y+5);
            g2d.setColor(NNColorManager.BLACK);
        }
        else if (layer == LayerClassification.OUTPUT && (bShowOutputSignalShape == true || bShowExpectedOutputSignalShape == true)) {
            if (bShowOutputSignalShape == true) {
                shape = NNEShapeFactory.createOutputSignalTagShape(p);
                g2d.draw(shape);
                // The output is recomputed from the transfer function on every paint; no value is
                // cached.
                Double dTransferFunction = n.computeTransferFunction();
                if (dTransferFunction >= 0) {
                    g2d.setColor(NNColorManager.BLACK);
                }
                else {
                    g2d.setColor(NNColorManager.RED);
                }
                String doubleOutputStr = signalInputOutputPattern.format(dTransferFunction);
                g2d.drawString(doubleOutputStr, p.x+33, p.y+5);
                g2d.setColor(NNColorManager.BLACK);
            }
            
            if (bShowExpectedOutputSignalShape == true) {
                shape = NNEShapeFactory.createExpectedOutputSignalTagShape(p);
                g2d.draw(shape);
                Double dExpectedSignal = n.getExpectedOutputSignal();
                if (dExpectedSignal >= 0) {
                    g2d.setColor(NNColorManager.BLACK);
                }
                else {
                    g2d.setColor(NNColorManager.RED);
                }
                String doubleExpectedOutputStr = signalInputOutputPattern.format(dExpectedSignal);
                g2d.drawString(doubleExpectedOutputStr, p.x+33, p.y-16);
                g2d.setColor(NNColorManager.BLACK);
            }
        }
        else if (layer == LayerClassification.HIDDEN && bShowHiddenSignalShape == true) {
            shape = NNEShapeFactory.createHiddenSignalTagShape(p);
            g2d.draw(shape);
            Double d = n.computeTransferFunction();
            if (d >= 0) {
                g2d.setColor(NNColorManager.BLACK);
            }
            else {
                g2d.setColor(NNColorManager.RED);
            }
            String doubleOutputStr = signalInputOutputPattern.format(d);
            // The hidden neuron's output is printed above its center.
            g2d.drawString(doubleOutputStr, p.x-15, p.y-21);
            g2d.setColor(NNColorManager.BLACK);
        }
    }

    /**
     * Labels each input link with its weight at the point Geometry.getMidwayPoint returns for the
     * two neuron centers; inputs with no shape or no stored weight are skipped.
     */
    private void paintInputWeights(Graphics2D g2d, Neuron n, Point pCenter) {
        Set<Neuron> set = n.getInputs();
        
        if (set == null || set.size() == 0) {
            return;
        }
        
        Iterator<Neuron> iterator = set.iterator();
        if (iterator == null) {
            return;
        }
        
        while (iterator.hasNext() == true) {
            Neuron nInput = iterator.next();
            if (nInput == null) {
                continue;
            }
            
            Shape shape = shapeMap.get(nInput.getNeuronID());
            if (shape == null) {
                continue;
            }
            
            Point pCenterInput = Geometry.getCenterOfShape(shape);
            Point pMidway = Geometry.getMidwayPoint(pCenter, pCenterInput);
            Double d = n.getInputWeight(nInput);
            if (d == null) {
                continue;
            }
            
            if (d >= 0.0) {
                g2d.setColor(NNColorManager.BLACK);
            }
            else {
                g2d.setColor(NNColorManager.RED);
            }
            String doubleOutputStr = signalInputOutputPattern.format(d);
            g2d.drawString(doubleOutputStr, pMidway.x, pMidway.y);
            g2d.setColor(NNColorManager.BLACK);
        }
    }

    /**
     * Like the other show setters below, this only stores the flag; call refresh() to see the
     * change.
     */
    public void showInputSignalShapes(boolean bShow) {
        bShowInputSignalShape = bShow;
    }
    
    public void showHiddenSignalShapes(boolean bShow) {
        bShowHiddenSignalShape = bShow;
    }

    public void showOutputSignalShapes(boolean bShow) {
        bShowOutputSignalShape = bShow;
    }
    
    public void showExpectedOutputSignalShapes(boolean bShow) {
        bShowExpectedOutputSignalShape = bShow;
    }
    
    public void setShowInputWeights(boolean bShow) {
        bShowInputWeights = bShow;
    }

    /** Capture image of entire NNPanel, including background.
     */
    public BufferedImage captureImage() {
        // TYPE_INT_RGB has no alpha, so the background is captured opaque; a panel of zero width
        // or height makes the BufferedImage constructor throw IllegalArgumentException.
        BufferedImage image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // printAll paints the panel and its children into the image graphics, which are then
        // disposed to release them.
        printAll(g);
        g.dispose();
        return image;
    }
    
    private void paintEditBoundaryShape(Graphics2D g2d) {
        Color defaultColor = g2d.getColor();
        g2d.setColor(NNColorManager.EDIT_BOUNDARY_COLOR);
        if (editBoundaryShape != null) {
            g2d.fill(editBoundaryShape);
        }
        g2d.setColor(defaultColor);
    }
    
    /**
     * Builds one curve per connection pair, from the center of index 0 to the center of index 1,
     * which connect() fills as presynaptic then postsynaptic.
     */
    private void updateConnectionLineShapes() {
        // don't modify connectionManager in this method
        connectionShapeList.clear();
        String[][] neuronIDsArray = connectionManager.getConnectionArrays();
        if (neuronIDsArray == null) {
            return;
        }
        
        for (int i=0; i<neuronIDsArray.length; i++) {
            Shape s1 = shapeMap.get(neuronIDsArray[i][0]);
            Shape s2 = shapeMap.get(neuronIDsArray[i][1]);
            Point p1 = Geometry.getCenterOfShape(s1);
            Point p2 = Geometry.getCenterOfShape(s2);
            double xTweek = 0.0;
            double yTweek = 0.0;
            // With both tweaks at 0 and the offsets at 5 and 5, the control point is the midpoint
            // of the centers, so the curve is straight: centers (100,80) and (200,120) give a
            // control point of (150,100).
            double ctrlx = (p1.getX() + AXON_OFFSET + p2.getX() - DENDRITE_OFFSET) / 2.0 + xTweek;
            double ctrly = (p1.getY() + p2.getY()) / 2.0 - yTweek;
            Shape curve = new QuadCurve2D.Double(p1.getX(),p1.getY(), ctrlx,ctrly, p2.getX(),p2.getY());
            connectionShapeList.add(curve);
        }
    }
    
    public void setEditBoundaryShapeMode(boolean bEdit, int mode) {
        // Changing mode discards any boundary, drag anchor and move readiness left over from the
        // previous mode.
        editBoundaryShapeManager.setMode(bEdit, mode);
        resetEditBoundary();
    }

    public void setShapeMap(Map<String, Shape> shapeMap) {
        this.shapeMap = shapeMap;
    }

    public Map<String, Shape> getShapeMap() {
        return shapeMap;
    }

    public void addShape(String uniqueName, Shape shape) {
        shapeMap.put(uniqueName, shape);
    }
    
    /**
     * Chooses the shape by neuron type and places it at the next free slot from createNewPoint.
     */
    public void addShape(String uniqueName) {
        Neuron neuron = nnController.getNeuron(uniqueName);
        if (neuron.getType() == NeuronEnum.INPUTSIGNAL) {
            addShape(uniqueName, NNEShapeFactory.createInputSignalShape(createNewPoint()));
        }
        else {
            addShape(uniqueName, NNEShapeFactory.createNeuronShape(createNewPoint()));
        }
    }

    public void removeShape(String uniqueName) {
        // The curve list is not rebuilt here; removed links stay drawn until
        // updateConnectionLineShapes runs, for example through reset().
        shapeMap.remove(uniqueName);
        removeConnections(uniqueName);
    }
    
    public void removeConnections(String uniqueName) {
        connectionManager.disconnectAllOccurances(uniqueName);
    }
    
    public void disconnect(String uniqueName1, String uniqueName2) {
        // Only the view's connection record changes; the curves refresh on the next reset().
        connectionManager.disconnect(uniqueName1, uniqueName2);
    }

    /**
     * Cancels any pending connection and boundary, rebuilds the curves from the current record,
     * and repaints.
     */
    public void reset() {
        presynapticNeuronID = null;
        resetEditBoundary();
        updateConnectionLineShapes();
        repaint();
    }
    
    public void refresh() {
        repaint();
    }
    
    public void highLightNeuron(String uniqueName) {
        // Read by paintNeuronShapes, so the highlight appears at the next repaint; a null ID
        // highlights nothing.
        highLightedNeuronID = uniqueName;
    }

    /**
     * Returns the first key, in Hashtable iteration order, whose shape contains the point, so the
     * winner among overlapping shapes is arbitrary; returns null for a null point or empty space.
     */
    public String isPointInsideNeuronShape(Point p) {
        if (p == null) {
            return null;
        }
        Set <String> keys = shapeMap.keySet();
        String[] keysArray = keys.toArray(new String [0]);
        for (int i=0; i<keysArray.length; i++) {
            if (shapeMap.get(keysArray[i]).contains(p) == true) {
                return keysArray[i];
            }
        }
        return null;
    }
    
    private void determineNeuronsInsideEditBoundaryShape() {
        groupNeuronMoveList.clear();
        Set <String> keys = shapeMap.keySet();
        String[] keyArray = keys.toArray(new String [0]);
        for (int i=0; i<keyArray.length; i++) {
            Shape shape = shapeMap.get(keyArray[i]);
            Point p = Geometry.getCenterOfShape(shape);
            // Membership is tested on the shape's center, so a neuron only partly inside counts
            // only if its center is inside.
            if (editBoundaryShape != null && editBoundaryShape.contains(p.x,p.y) == true) {
                if (groupNeuronMoveList.contains(keyArray[i]) == false) {
                    groupNeuronMoveList.add(keyArray[i]);
                }
            }
        }
    }

    /**
     * Advances a static cursor shared by all panels 40 pixels down; once 70 or fewer pixels remain
     * below it, it moves 50 pixels right and restarts at y=30. With a height of 400, (100,330)
     * becomes (150,30), while (100,40) becomes (100,80).
     */
    private Point createNewPoint() {
        Point p = new Point(neuronPoint.x,neuronPoint.y);
        Dimension d = this.getSize(); // entire viewer
        // Before layout the height is 0, so every call starts a new column.
        if (d.getHeight() - p.y <= 70) { // vertical row positions filled
            p.x = p.x + 50; // move to next column
            p.y = 30;
        }
        else {
            p.y = p.y + 40; // next row
        }
        neuronPoint.x = p.x;
        neuronPoint.y = p.y;
        return p;
    }
    
    /** Associate a color with the given NeuronEnum type.
     *  InputSignal has no color assigned here.
     */
    public void setNeuronColor(NeuronEnum n, Color c) {
        switch (n) {
            case SENSORYNEURON: {
                // These are static fields, so the change affects every panel at its next repaint;
                // other neuron types fall to the default and are ignored.
                NNColorManager.SENSORY_NEURON_COLOR = c;
                break;
            }
            case MOTORNEURON: {
                NNColorManager.MOTOR_NEURON_COLOR = c;
                break;
            }
            case INTERNEURON: {
                NNColorManager.INTER_NEURON_COLOR = c;
                break;
            }
            default: {
                break;
            }
        }
    } // setNeuronColor()
    
    public Color getNeuronColor(NeuronEnum ne) {
        switch (ne) {
            case SENSORYNEURON: {
                return NNColorManager.SENSORY_NEURON_COLOR;
            }
            case MOTORNEURON: {
                return NNColorManager.MOTOR_NEURON_COLOR;
            }
            case INTERNEURON: {
                return NNColorManager.INTER_NEURON_COLOR;
            }
            default: {
                // Types other than the three neuron kinds report the sensory color.
                return NNColorManager.SENSORY_NEURON_COLOR;
            }
        }
    } // getNeuronColor()
    
    /**
     * groupNeuronMoveList is left as is; it is rebuilt at the next release, and group moves are
     * off until then because readyMoveBoundary is false.
     */
    private void resetEditBoundary() {
        editBoundaryPointStart = null;
        editBoundaryPointEnd = null;
        editBoundaryShape = null;
        pointDragOld = null;
        dragXDiff = 0;
        dragYDiff = 0;
        readyMoveBoundary = false;
    }

    public void mouseClicked(MouseEvent me) {
        if (bEnable == false) {
            return;
        }
        
        // In edit mode a click outside the current boundary discards it, and clicks never start or
        // finish connections.
        if (editBoundaryShapeManager.isEditMode() == true) {
            if (editBoundaryShape != null) {
                Point p = me.getPoint();
                if (editBoundaryShape.contains(p.x, p.y) == false) {
                    resetEditBoundary();
                    repaint();
                    return;
                }
            }
            
            presynapticNeuronID = null;
            return;
        }

        // A double-click over empty space cancels any pending connection; the first double-click
        // on a neuron arms it as presynaptic, and a double-click on another neuron connects the
        // two.
        if (me.getClickCount() == 2) {
            if (activeNeuronID == null) {
                nnController.setConnectionStatus("  ");
                presynapticNeuronID = null;
                return;
            }
            if (presynapticNeuronID == null) {
                Neuron neuron = nnController.getNeuron(activeNeuronID);
                presynapticNeuronID = neuron.getNeuronID();
                nnController.setConnectionStatus(" presynapticNeuronID: " + presynapticNeuronID + " ready for connection.");
                return;
            }

            // second double-click, make connection
            if (presynapticNeuronID != null) {
                // A neuron cannot be connected to itself; the pending state is cleared so the next
                // double-click starts over.
                if (activeNeuronID.equals(presynapticNeuronID) == true) {
                    nnController.setConnectionStatus(" ABORT: " + activeNeuronID + " cannot connect to itself.");
                    presynapticNeuronID = null;
                    return;
                }
                Neuron neuronA = nnController.getNeuron(activeNeuronID);
                Neuron neuronB = nnController.getNeuron(presynapticNeuronID);
                
                // neuronA is the target (postsynaptic) and neuronB the pending source; an
                // InputSignal can send but not receive.
                if (neuronA instanceof InputSignal) {
                    nnController.setConnectionStatus(" ABORT: InputSignal cannot receive a signal.");
                    presynapticNeuronID = null;
                    return;
                }
                
                if (neuronB.isOutputConnectedTo(neuronA) == true) {
                    nnController.setConnectionStatus(" ABORT: " + activeNeuronID + " and " + presynapticNeuronID + " : already connected.");
                    presynapticNeuronID = null;
                    return;
                }
                if (neuronB.isCircularConnection(neuronA) == true) {
                    nnController.setConnectionStatus(" ABORT: " + activeNeuronID + " and " + presynapticNeuronID + " : circular connection not allowed.");
                    presynapticNeuronID = null;
                    return;
                }
                // Both neurons' links are updated, then the view record, then the curves; without
                // the rebuild the new link would not be drawn until the next reset.
                neuronB.connectOutput(neuronA);
                neuronA.connectInput(neuronB);
                connectionManager.connect(presynapticNeuronID, activeNeuronID);
                updateConnectionLineShapes();
                nnController.setConnectionStatus(" SUCCESS: " + presynapticNeuronID + " and " + activeNeuronID + " connected");
                presynapticNeuronID = null;
                // Reselects the target so the controller can refresh whatever shows that neuron.
                nnController.reSelectNeuron(activeNeuronID);
                repaint();
            }
        }
    }
    
    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        if (bEnable == false) {
            return;
        }
        // Leaving the panel cancels any pending connection and boundary; reset() also rebuilds the
        // curves and repaints.
        nnController.setConnectionStatus(" ");
        presynapticNeuronID = null;
        resetEditBoundary();
        reset();
    }

    public void mousePressed(MouseEvent e) {
        if (bEnable == false) {
            return;
        }

        if (editBoundaryShapeManager.isEditMode() == true) {
            // Only the first press sets the start point; later presses keep it until the boundary
            // is reset.
            if (editBoundaryPointStart == null) {
                editBoundaryPointStart = e.getPoint();
            }
            presynapticNeuronID = null;
            return;
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (bEnable == false) {
            return;
        }

        if (editBoundaryShapeManager.isEditMode() == true) {
            // The group to move is fixed at release time; setting readyMoveBoundary turns later
            // drags into moves instead of reshaping. A click that drew no boundary starts over.
            if (editBoundaryShape == null) {
                resetEditBoundary();
                return;
            }
            editBoundaryPointEnd = e.getPoint();
            readyMoveBoundary = true;
            presynapticNeuronID = null;
            // The group is taken from the boundary in its final drawn form.
            determineNeuronsInsideEditBoundaryShape();
            return;
        }

    }
    
    public void mouseDragged(MouseEvent e) {
        if (bEnable == false) {
            return;
        }
        
        if (editBoundaryShapeManager.isEditMode() == true) {
            // The first drag after release only records an anchor, so the group is not displaced
            // by the distance from the release point.
            if (editBoundaryPointEnd != null && readyMoveBoundary == true && pointDragOld == null) {
                pointDragOld = e.getPoint();
                return;
            }
            if (editBoundaryPointEnd != null && readyMoveBoundary == true) {
                Point p = e.getPoint();
                // Moves are incremental: an old point of (50,60) and a new point of (53,58) shift
                // the boundary and each grouped shape by (3,-2).
                dragXDiff = p.x - pointDragOld.x;
                dragYDiff = p.y - pointDragOld.y;
                pointDragOld = p;
                editBoundaryShape = Geometry.translateShape(editBoundaryShape, dragXDiff,dragYDiff);
                for (String id : groupNeuronMoveList) {
                    Shape shape = shapeMap.get(id);
                    if (shape != null) {
                        shape = Geometry.translateShape(shape, dragXDiff,dragYDiff);
                        shapeMap.put(id, shape);
                    }
                }
                updateConnectionLineShapes();
                repaint();
                return;
            }
            
            // Before release, each drag redraws the boundary from the fixed start point to the
            // current mouse point.
            editBoundaryPointEnd = e.getPoint();
            if (editBoundaryPointStart != null && editBoundaryPointEnd != null) {
                editBoundaryShape = editBoundaryShapeManager.getShape(editBoundaryPointStart, editBoundaryPointEnd);
                updateConnectionLineShapes();
                repaint();
            }
            presynapticNeuronID = null;
            return;
        }
        
        // Outside edit mode a drag moves the hovered neuron so its center lands on the mouse: a
        // center of (100,80) and a mouse at (110,75) translate it by (10,-5).
        resetEditBoundary();
        // Swing sends mouseDragged rather than mouseMoved while a button is held, so
        // activeNeuronID stays fixed and the neuron keeps following the pointer.
        if (activeNeuronID != null) {
            Point pMouse = e.getPoint();
            Shape shape = shapeMap.get(activeNeuronID);
            Point pCenter = Geometry.getCenterOfShape(shape);
            if (shape != null) {
                shape = Geometry.translateShape(shape, pMouse.x-pCenter.x,pMouse.y-pCenter.y);
                shapeMap.put(activeNeuronID, shape);
            }
        }
        updateConnectionLineShapes();          
        repaint(); 
    }
    
    public void mouseMoved(MouseEvent e) {
        // Coordinates are reported even when input is disabled; hovering over a neuron also
        // selects it in the controller on each move.
        nnController.viewerMouseCoordinates(e.getX(), e.getY());
        
        if (bEnable == false) {
            return;
        }
        Point p = e.getPoint();
        String id = isPointInsideNeuronShape(p);
        if (id != null) {
            activeNeuronID = id;
            nnController.selectNeuron(id);
        }
        else {
            activeNeuronID = null;
        }
    }

    public void setEnabled(boolean bEnable) {
        // Gates this panel's mouse handling through bEnable; painting is unaffected.
        this.bEnable = bEnable;
    }
}
