package com.ibm.u2.uniadmin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *  This ActionListener calls a user-specified function in another
 *  object when the menu item is chosen
 */
class UDA_ActionListener
    implements ActionListener
{
    /**
     *  The target object to call
     */
    protected Object  target;

    /**
     *  The processed argument to be passed in
     */
    protected Object []   arguments;

    /**
     *  The method in the target object to be called
     */
    protected Method  theMethod;

    /**
     *  Create the UDA_ActionListener object
     *  @param  target      target object to be called
     *  @param  methodName  actual method name to call
     *  @param  arguments   user passed in arguments
     */
    public UDA_ActionListener(Object target, String methodName, Object [] arguments)
        throws NoSuchMethodException, SecurityException
    {
        this.target = target;
        this.arguments = arguments;

        Class  targetClass = target.getClass();
        Class []  argTypes;
        if (arguments == null)
            argTypes = new Class [0];
        else {
            // getMethod matches exact parameter types, so each argument's runtime class must equal
            // the declared type. A method declared with a supertype or a primitive such as int is
            // not found. A null element throws NullPointerException here.
            argTypes = new Class [arguments.length];
            for (int i=0; i < arguments.length; i++) {
                argTypes[i] = arguments[i].getClass();
            }
        }

        // The lookup happens at construction, so a wrong name or signature fails here rather than
        // on the first click.
        theMethod = targetClass.getMethod(methodName, argTypes);
    }

    /**
     *  Method implementation for the ActionListener interface
     */
    public void actionPerformed(ActionEvent event)
    {
        try {
            // When arguments is null, this calls a method with no parameters.
            theMethod.invoke(target, arguments);
        }
        catch (IllegalAccessException e) {
            System.err.println("UDA_ActionListener: " + e);
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            System.err.println("UDA_ActionListener: " + e);
            System.err.println("Target " + target + " Exception: " + e.getTargetException());
            e.printStackTrace();
        }
    }
}
