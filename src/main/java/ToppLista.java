import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Hi-score list of at most 10 items, serialized to the file "savedTopplista". Every operation
 * reloads it from disk.
 */
class ToppLista {
	
	//Notifieras om det verkligen har skett en insättning i listan
	public static boolean newHiscoreEntrance = false;
	
	
	public ToppLista(){
		ArrayList<ToppListaItem> dummyArray = new ArrayList<ToppListaItem>();
		
		//Om det inte finns logg, sparas en tom lista i disken. 
		if(loadData() == null){
			saveData(dummyArray);
		}
	
	}//end of constructor
	
	
	
	/**
	 * Laddar in listan till RAM. Returnerar null om den inte finns.
	 * */
	public ArrayList<ToppListaItem> loadData(){
		FileInputStream fil = null;
		ObjectInputStream in = null;
		ArrayList<ToppListaItem> hiScoreList = null;
		try {
			fil = new FileInputStream("savedTopplista");
			in = new ObjectInputStream(fil);
			// Sorted by score, highest first.
			hiScoreList = (ArrayList<ToppListaItem>) in.readObject();
			Collections.sort(hiScoreList);
			
		}catch (java.io.FileNotFoundException ff){
			// null only when the file is missing. Other read failures are swallowed, and the
			// result stays null unless the list was already read.
			return null;
		}catch (Exception e) {
		} finally {
			try {
				if(in != null) in.close();
				fil.close();
			} catch (Exception e) { }
		}
		
		return hiScoreList;
	}//end of loadData
	
	
	/**
	 * Sparar ned listan till disk. Returnerar false om det misslyckas.
	 * */
	public boolean saveData(ArrayList<ToppListaItem> hiScoreList){
		FileOutputStream  uf = null;
		ObjectOutputStream  uut = null;
	
		try {
			uf = new FileOutputStream("savedTopplista");
			uut = new ObjectOutputStream(uf);
			uut.writeObject(hiScoreList); 
			uut.flush();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if(uut != null) uut.close();
				uf.close();
			} catch (Exception ex) { }
		}
		
	}//end of saveData()
	
	
	
	/**
	 * Kolla om man kommer med på topplistan eller inte
	 * */
	public boolean isPlatsaOnList(ToppListaItem nyItem){
		boolean plats = false;
		ArrayList<ToppListaItem> hiScoreList = loadData();
		
		// With fewer than 10 entries every result gets a place.
		if(hiScoreList.size()<10){//Alla får en plats, listan är inte full än
			return true;
		}
		
		// The list is sorted highest first, so the last entry is the lowest. Only a strictly
		// higher score qualifies, and equal does not.
		if( nyItem.compareTo( hiScoreList.get(hiScoreList.size()-1) ) < 0 ){
			plats = true;
		}
		
		return plats;
	}//end of isPlatsaOnList!
	
	
	
	
	/**
	 * Ett nytt spelresultat lägger in i topplistan
	 * */
	public ArrayList<ToppListaItem> insertIntoList(ToppListaItem nyItem){
		ArrayList<ToppListaItem> hiScoreList = loadData();
		//Listan är inte full än, lägg in utan vidare
		if(hiScoreList.size() < 10){
			// Appended unsorted. The next load sorts the list.
			hiScoreList.add(nyItem);
			if(!saveData(hiScoreList))
				return null;
			newHiscoreEntrance = true;
			return hiScoreList;
		}
		
		//Lägg in om rätt kap
		for(ToppListaItem h:hiScoreList){
			//Om lägga in helt klart
			if(nyItem.compareTo(h)<0){
				hiScoreList.add(nyItem);
				Collections.sort(hiScoreList);
				hiScoreList.remove(10);//Ta bort den sista. 
				if(!saveData(hiScoreList))
					return null;
				newHiscoreEntrance = true;
				return hiScoreList;
			}
			
		}//Hamnar utanför topplistan
		
		// null means the result did not make the list, or the list could not be saved.
		// newHiscoreEntrance is only ever set to true above, after a save.
		return null;
		
	}//end of insertIntoList
	
	
	/**
	 * Plockar ut det senaste itemet, om det finns
	 * */
	public ToppListaItem getLatestItem(){
		ArrayList<ToppListaItem> hiScoreList = loadData();
		
		//Om tom hi-scorelista, returnera null
		if(hiScoreList.size() < 1)
			return null;
		
		
		// The item is used as a Comparator here, which orders the newest first.
		Collections.sort(hiScoreList, new ToppListaItem());//Sortera ut senaste tiden
		
		return hiScoreList.get(0);//Detta är senaste ToppListaItem
	}

	
	
	/**
	 * Returnerar hela listan sorterad efter score. 
	 * */
	public ArrayList<ToppListaItem> getHiscoreList(){
		ArrayList<ToppListaItem> hiScoreList = loadData();
		Collections.sort(hiScoreList);//Sortera efter score
		
		return hiScoreList;
	}

}//end of class ToppLista
